/*
 * Wires the ten view fields of PatientConsultProvider.ViewHolder to their views in the consult
 * card layout, then clears them again. bind looks up each id under source through the Finder,
 * which requires the view to exist, and casts it to the field's declared type. unbind sets every
 * field back to null, so the holder no longer references those views.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class PatientConsultProvider$ViewHolder$$ViewBinder<T extends PatientConsultProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView treats an absent id as an error, and the quoted text names the field in
      // that error.
      view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
      target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
      view = finder.findRequiredView(source, R.id.image_photo, "field 'image_photo'");
      target.image_photo = finder.castView(view, R.id.image_photo, "field 'image_photo'");
      view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
      target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
      view = finder.findRequiredView(source, R.id.diviver_images, "field 'diviver_images'");
      // diviver_images is declared as a plain View, so it is assigned as found, with no cast.
      target.diviver_images = view;
      view = finder.findRequiredView(source, R.id.glImages, "field 'glImages'");
      target.glImages = finder.castView(view, R.id.glImages, "field 'glImages'");
      // The holder's constructor puts image1 to image5 into its imageViews list in this order, so
      // these ids decide which slot shows which consult image.
      view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
      target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
      view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
      target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
      view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
      target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
      view = finder.findRequiredView(source, R.id.image4, "field 'image4'");
      target.image4 = finder.castView(view, R.id.image4, "field 'image4'");
      view = finder.findRequiredView(source, R.id.image5, "field 'image5'");
      target.image5 = finder.castView(view, R.id.image5, "field 'image5'");
   }

   /**
    * Clears the same ten fields that bind filled; the holder's views stay null until bind runs
    * again.
    */
   @Override public void unbind(T target) {
      target.text_time = null;
      target.image_photo = null;
      target.text_content = null;
      target.diviver_images = null;
      target.glImages = null;
      target.image1 = null;
      target.image2 = null;
      target.image3 = null;
      target.image4 = null;
      target.image5 = null;
   }
}
