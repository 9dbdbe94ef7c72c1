package com.core.adslib.sdk

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue

/**
 * Sends the revenue of each paid ad impression to Adjust.
 */
class AdjustTracking {
    companion object {
        /** AdMob reports its value in micros of the currency. */
        fun trackAdRevenue(adValue: AdValue) {
            val revenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
            // Converts micros to currency units. A valueMicros of 1_500_000 gives 1.5, and the .0
            // keeps the division in floating point.
            revenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
            Adjust.trackAdRevenue(revenue)
        }

        /** MAX reports its revenue in US dollars. */
        fun trackAdRevenue(ad: MaxAd) {
            val revenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_APPLOVIN_MAX)
            revenue.setRevenue(ad.revenue, "USD")
            // Network, unit and placement are passed on from the MAX ad as given, so the revenue
            // can be split by source.
            revenue.setAdRevenueNetwork(ad.networkName)
            revenue.setAdRevenueUnit(ad.adUnitId)
            revenue.setAdRevenuePlacement(ad.placement)
            Adjust.trackAdRevenue(revenue)
        }
    }
}
