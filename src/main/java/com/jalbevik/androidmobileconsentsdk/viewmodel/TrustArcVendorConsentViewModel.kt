/*
 * Exposes all stored vendor consents as LiveData: loadVendorConsents reads them from
 * SharedPrefHelper in a viewModelScope coroutine and posts the list, which observers of
 * getVendorConsents then receive.
 */
package com.jalbevik.androidmobileconsentsdk.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jalbevik.androidmobileconsentsdk.tools.SharedPrefHelper
import com.jalbevik.androidmobileconsentsdk.vendors.VendorConsent

import kotlinx.coroutines.launch

class TrustArcVendorConsentViewModel(application: Application) :
    AndroidViewModel(application) {
    private var sharedPrefHelper:SharedPrefHelper = SharedPrefHelper(application)
    private val _vendorConsents: MutableLiveData<List<VendorConsent>> by lazy { MutableLiveData<List<VendorConsent>>() }

    /**
     * Read-only view of the list; its value stays null until loadVendorConsents has posted.
     */
    fun getVendorConsents(): LiveData<List<VendorConsent>> {
        return _vendorConsents
    }

    fun loadVendorConsents(){
        viewModelScope.launch {
            _vendorConsents.postValue(sharedPrefHelper.getAllConsents())
        }
    }
}
