/*
 * DiffUtil callback for vendor list items: the id decides identity, and the name plus the consent
 * state decide content.
 */
package com.onetrust.otpublishers.headless.UI.adapter

import androidx.recyclerview.widget.DiffUtil
import com.onetrust.otpublishers.headless.UI.DataModels.VendorListItem

internal class UiItemDiffCallback : DiffUtil.ItemCallback<VendorListItem>() {

    override fun areItemsTheSame(oldItem: VendorListItem, newItem: VendorListItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: VendorListItem, newItem: VendorListItem) =
        oldItem.name == newItem.name && oldItem.consentState == newItem.consentState

}
