// Stand-in for the UI toolkit's COUIBottomSheetDialogFragment: a dialog fragment that shows a COUIPanelFragment in a COUIBottomSheetDialog.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

public class COUIBottomSheetDialogFragment extends AppCompatDialogFragment {
    private static final int CONTAINER_ID = com.support.panel.R$id.first_panel_container;

    private COUIPanelFragment mainPanelFragment;
    private boolean showInMaxHeight;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private DialogInterface.OnDismissListener onDismissListener;

    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mainPanelFragment = fragment;
    }

    public void setIsShowInMaxHeight(boolean showInMaxHeight) {
        this.showInMaxHeight = showInMaxHeight;
        if (getDialog() instanceof COUIBottomSheetDialog) {
            ((COUIBottomSheetDialog) getDialog()).setIsShowInMaxHeight(showInMaxHeight);
        }
    }

    public void setHeight(int height) {
        this.height = height;
        if (getDialog() instanceof COUIBottomSheetDialog) {
            ((COUIBottomSheetDialog) getDialog()).setHeight(height);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireContext(), getTheme());
        dialog.setHeight(height);
        dialog.setIsShowInMaxHeight(showInMaxHeight);
        dialog.setOnShowListener(d -> {
            Fragment page = getChildFragmentManager().findFragmentById(CONTAINER_ID);
            if (page instanceof COUIPanelFragment) {
                ((COUIPanelFragment) page).onShow(true);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout panelContainer = new FrameLayout(requireContext());
        panelContainer.setId(CONTAINER_ID);
        return panelContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanelFragment != null && getChildFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, mainPanelFragment).commitNow();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
