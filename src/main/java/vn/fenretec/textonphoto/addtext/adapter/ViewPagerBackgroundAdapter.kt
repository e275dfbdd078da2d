/*
 * Gives a ViewPager2 two pages: position 0 is a GalleyFragment and any other position is an
 * UnsplashFragment. createFragment stores each fragment it makes in hashMap by position. Until
 * ViewPager2 has created a page, getFragment returns null and isExistFragment returns false for
 * it.
 */
package vn.fenretec.textonphoto.addtext.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import vn.fenretec.textonphoto.addtext.fragment.GalleyFragment
import vn.fenretec.textonphoto.addtext.fragment.UnsplashFragment

class ViewPagerBackgroundAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    private val hashMap = HashMap<Int, Fragment>()

    override fun createFragment(position: Int): Fragment {
        // If a position is created again, its new fragment replaces the stored one.
        when (position) {
            0 -> {
                val galleyFragment = GalleyFragment()
                hashMap[position] = galleyFragment
                return galleyFragment
            }
            else -> {
                val unSplashFragment = UnsplashFragment()
                hashMap[position] = unSplashFragment
                return unSplashFragment
            }
        }
    }

    /**
     * Stays 2 even after removeTabPage or addTabPage change the map.
     */
    override fun getItemCount() = 2

    fun getFragment(position: Int) = hashMap[position]

    fun isExistFragment(position: Int) = hashMap[position] != null

    fun removeTabPage(position: Int) {
        // A position with no stored fragment is ignored and sends no notification.
        if (isExistFragment(position)) {
            hashMap.remove(position)
            notifyItemRemoved(position)
        }
    }

    fun addTabPage(position: Int, fragment: Fragment) {
        // Overwrites any fragment already stored at this position.
        hashMap[position] = fragment
        notifyItemInserted(position)
    }
}
