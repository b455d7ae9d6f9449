package ui

// the fragment a module lives in (the web layer)
typealias FragmentHost = base.BaseFragment
