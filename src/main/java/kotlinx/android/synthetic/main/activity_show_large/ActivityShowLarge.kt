// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_show_large.xml
package kotlinx.android.synthetic.main.activity_show_large

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.taldetec.dgt.R

/**
 * Looked up again on every read; !! throws NullPointerException if the current layout lacks this
 * id.
 */
val Activity.vpImg: ViewPager get() = findViewById<ViewPager>(R.id.vpImg)!!
/**
 * Keeps the layout's snake_case id as the property name.
 */
val Activity.iv_menu: View get() = findViewById<View>(R.id.iv_menu)!!
val Activity.tv_number: TextView get() = findViewById<TextView>(R.id.tv_number)!!
