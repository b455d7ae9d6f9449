package holder

// the Unity module's name for the one holder of the Unity view
typealias UnityViewHolder = unityholder.UnityViewHolder
