package com.jalbevik.androidmobileconsentsdk.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.s_2
import androidx.lifecycle.v_2
import androidx.lifecycle.viewModelScope

import com.jalbevik.androidmobileconsentsdk.tools.SharedPrefHelper
import com.jalbevik.androidmobileconsentsdk.vendors.VendorConsent

import kotlinx.coroutines.launch

class TrustArcVendorConsentViewModel(application: Application) :
    AndroidViewModel(application) {
    private var sharedPrefHelper:SharedPrefHelper = SharedPrefHelper(application)
    private val _vendorConsents: v_2<List<VendorConsent>> by lazy { v_2<List<VendorConsent>>() }

    /**
     * Returns the same lazily created instance on every call.
     */
    fun getVendorConsents(): s_2<List<VendorConsent>> {
        return _vendorConsents
    }

    /**
     * The load runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
     */
    fun loadVendorConsents(){
        viewModelScope.launch {
            _vendorConsents.j(sharedPrefHelper.loadVendorConsents())
        }
    }
}
