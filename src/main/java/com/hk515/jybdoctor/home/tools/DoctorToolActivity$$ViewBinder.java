/*
 * ButterKnife binder for DoctorToolActivity that looks up six required views in the layout and
 * attaches a separate listener class to each. Every listener is constructed with this binder and
 * the target activity.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class DoctorToolActivity$$ViewBinder<T extends DoctorToolActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Being required, a missing id is reported as an error, and the description string names
        // the onClick method in that message.
        view = finder.findRequiredView(source, R.id.sendsinformation, "method 'onClick'");
        view.setOnClickListener(new DoctorToolClickListener(this, target));
        view = finder.findRequiredView(source, R.id.toll_add, "method 'onClick'");
        view.setOnClickListener(new ToolFirstClickListener(this, target));
        view = finder.findRequiredView(source, R.id.vsitstencil, "method 'onClick'");
        view.setOnClickListener(new ToolSecondClickListener(this, target));
        view = finder.findRequiredView(source, R.id.visitplan, "method 'onClick'");
        view.setOnClickListener(new ToolThirdClickListener(this, target));
        view = finder.findRequiredView(source, R.id.pharmacy, "method 'onClick'");
        view.setOnClickListener(new ToolFourthClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_best_practice, "method 'onClick'");
        view.setOnClickListener(new ToolFifthClickListener(this, target));
    }

    /**
     * Nothing is released here because bind only attaches listeners and assigns no fields of the
     * target.
     */
    @Override
    public void unbind(T target) {
    }
}
