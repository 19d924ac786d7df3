/*
 * When the female box becomes checked, this records gender 1 on the fragment and unchecks the male
 * box; unchecking does nothing.
 */
package com.melravex.bicycleshop.view.qualification;

import android.widget.CompoundButton;

class FemaleCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  FemaleCheckListener(ShopRegisterFragment shopFragment) {
    this.shopFragment = shopFragment; }

  final ShopRegisterFragment shopFragment;

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      this.shopFragment.keeperGender = 1;
      this.shopFragment.maleBox.setChecked(false);
    }
  }
}
