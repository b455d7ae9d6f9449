/*
 * An empty open Fragment subclass that other fragments can extend.
 */
package base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
