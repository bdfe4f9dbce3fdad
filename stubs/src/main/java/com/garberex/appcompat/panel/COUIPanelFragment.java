// Stand-in for the UI toolkit's COUIPanelFragment: a fragment shown as a page of a bottom panel, laid out as drag handle, toolbar and content area.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

public class COUIPanelFragment extends Fragment {
    private ImageView dragView;
    private COUIToolbar toolbar;
    private FrameLayout contentView;
    private View.OnTouchListener outSideViewOnTouchListener;
    private DialogInterface.OnKeyListener dialogOnKeyListener;
    private COUIBottomSheetBehavior.COUIPanelDragListener panelDragListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout panelView = new LinearLayout(requireContext());
        panelView.setOrientation(LinearLayout.VERTICAL);
        dragView = new ImageView(requireContext());
        dragView.setVisibility(View.GONE);
        panelView.addView(dragView);
        toolbar = new COUIToolbar(requireContext());
        panelView.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(requireContext());
        panelView.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(panelView);
        return panelView;
    }

    /** Subclasses fill the content area here. */
    public void initView(View panelView) {
    }

    /** Called by the hosting panel each time it shows this page. */
    public void onShow(Boolean isShowOnFirstPanel) {
        applyToHostDialog();
    }

    /** Sees touches outside the panel while this page shows. */
    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        outSideViewOnTouchListener = listener;
        applyToHostDialog();
    }

    /** Sees the key events of the panel's dialog while this page shows. */
    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialogOnKeyListener = listener;
        applyToHostDialog();
    }

    /** Asked when the user starts dragging the panel; true keeps the panel where it is. */
    public void setPanelDragListener(COUIBottomSheetBehavior.COUIPanelDragListener listener) {
        panelDragListener = listener;
        applyToHostDialog();
    }

    private void applyToHostDialog() {
        Fragment parent = getParentFragment();
        Dialog dialog = parent instanceof DialogFragment ? ((DialogFragment) parent).getDialog() : null;
        if (dialog instanceof COUIBottomSheetDialog) {
            COUIBottomSheetDialog panel = (COUIBottomSheetDialog) dialog;
            panel.setOutSideViewOnTouchListener(outSideViewOnTouchListener);
            panel.setOnKeyListener(dialogOnKeyListener);
            panel.getBehavior().setPanelDragListener(panelDragListener);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public ImageView getDragView() {
        return dragView;
    }

    public COUIToolbar getToolbar() {
        return toolbar;
    }

    /** Makes toolbar the panel's toolbar, in place of the built-in one. */
    public void setToolbar(COUIToolbar toolbar) {
        if (this.toolbar != toolbar && this.toolbar != null) {
            this.toolbar.setVisibility(View.GONE);
        }
        this.toolbar = toolbar;
    }
}
