// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_action_list.xml
package kotlinx.android.synthetic.main.activity_action_list

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.taldetec.dgt.R

/**
 * Each property here runs findViewById on every read, with no caching. Through !!, it throws
 * NullPointerException when the activity's current layout has no view with that id.
 */
val Activity.rcPrizeList: RecyclerView get() = findViewById<RecyclerView>(R.id.rcPrizeList)!!
/**
 * Shares its name with smartRefreshLayout in activity_contact_search; the import decides which
 * property a file uses.
 */
val Activity.smartRefreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!
val Activity.tvPraiseNumber: TextView get() = findViewById<TextView>(R.id.tvPraiseNumber)!!
val Activity.tvExchangeCodeNotice: TextView get() = findViewById<TextView>(R.id.tvExchangeCodeNotice)!!
val Activity.tvExchangeCode: TextView get() = findViewById<TextView>(R.id.tvExchangeCode)!!
