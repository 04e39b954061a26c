/*
 * Connects the scratch card layout's listener callbacks to ScratchActivity. One override reports a
 * random number drawn from the ScratchConfig range, another reports success, and progress updates
 * are ignored.
 */
package com.ow.kin4u.utils

import com.ow.kin4u.ScratchActivity
import com.ow.kin4u.model.config.ScratchConfig
import dev.skymansandy.scratchcardlayout.listener.a
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout
import kotlin.random.Random

class ScratchListener(private val activity : ScratchActivity): a {

    /**
     * Built once per listener, from the hosting activity.
     */
    private var config: ScratchConfig = ScratchConfig(activity)

    override fun c(layout: ScratchCardLayout, progress: Int) {
    }

    override fun a() {
        // nextInt includes min and excludes max, so min 1 and max 5 give 1 to 4. It throws if
        // either value is null or max is not greater than min.
        activity.onResultScratch(
            Random.nextInt(config.min!!,config.max!!)
        )
    }

    override fun b() {
        activity.onSuccessScratch()
    }
}
