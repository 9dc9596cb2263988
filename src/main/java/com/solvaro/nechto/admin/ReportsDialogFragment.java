/*
 * Shows the admin's reports in a full-screen dialog backed by a RecyclerView. The fragment
 * subscribes to the shared socket when its dialog is built and asks for the list. Each "agr" reply
 * then replaces the whole list and redraws it. An "acr" reply only triggers a fresh request, so a
 * closed report shows its new state once the next "agr" arrives. The inner adapter reads the
 * fragment's list directly, and bindUser lets either user in a row open their profile.
 */
package com.solvaro.nechto.admin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.databinding.DialogFragmentReportsBinding;
import com.solvaro.nechto.databinding.ItemAdminReportBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.AdminReport;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.dto.DTOAdminCloseReport;
import com.solvaro.nechto.model.dto.DTOAdminGetReports;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.utils.ImageUtils;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.TimeUtils;
import com.solvaro.nechto.widgets.UserAvatar;

import java.util.ArrayList;
import java.util.List;

/**
 * The admin's list of user reports ("agr"). An open report can be closed ("acr"), after which the
 * list is requested again.
 */
public class ReportsDialogFragment extends ABCDialogFragment implements SocketHelper.SocketListener {

    /**
     * Day.month.year hour:minute, used for both the creation time and the closing time through
     * TimeUtils.getTime.
     */
    private static final String TIME_PATTERN = "dd.MM.yyyy HH:mm";
    /**
     * Shared with the adapter. Only onReceive changes it, always by clearing and refilling it.
     */
    private final List<AdminReport> reports = new ArrayList<>();
    private final ReportsAdapter adapter = new ReportsAdapter();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.setCancelable(true);
        DialogFragmentReportsBinding binding = DialogFragmentReportsBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        binding.rvReports.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvReports.setAdapter(adapter);

        // Paired with the unsubscribe in onDismiss.
        Application.socketHelper.subscribe(this);
        // The first request goes out right after subscribing, so its "agr" reply already finds
        // this listener.
        Application.socketHelper.sendData(new PayloadWrapper(new DTOAdminGetReports()));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the base onStart has painted the design colours.
        fillScreen(Color.TRANSPARENT);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Unsubscribing before super stops replies that arrive after closing from refilling the
        // list or sending new requests.
        Application.socketHelper.unsubscribe(this);
        super.onDismiss(dialog);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onReceive(Response response) {
        // Other event types fall through with no effect.
        switch (response.getTypeEvent()) {
            case "agr":
                // Clearing first means a list that shrank on the server shrinks here too.
                // notifyDataSetChanged redraws every row, since the reply gives no per-item
                // change.
                reports.clear();
                reports.addAll(JsonUtils.convertJsonNodeToList(response.getPayload().get("reports"), AdminReport.class));
                adapter.notifyDataSetChanged();
                break;
            case "acr":
                // The "acr" payload is not read; the whole list is fetched again.
                Application.socketHelper.sendData(new PayloadWrapper(new DTOAdminGetReports()));
                break;
        }
    }

    @Override
    public void onReceiveError(Exception transportError) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Avatar, nickname and a tap that opens the profile, for either side of a report.
     */
    private void bindUser(User user, UserAvatar avatar, TextView nickname, LinearLayout container) {
        avatar.setUser(user);
        nickname.setText(user.getNickname());
        // Shown through the child fragment manager, so the profile opens on top of this dialog,
        // keyed by the user's id.
        container.setOnClickListener(v -> new ProfileDialogFragment(user.getId()).show(getChildFragmentManager(), "ProfileDialog"));
    }

    private class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ReportHolder> {

        @NonNull
        @Override
        public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReportHolder(ItemAdminReportBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
            // Rows are recycled, so every view's text and visibility below is set on both branches
            // and nothing from an earlier report is left over.
            AdminReport report = reports.get(position);
            ItemAdminReportBinding row = holder.row;
            // status true marks a closed report; "closed" is then its closing time.
            boolean closed = Boolean.TRUE.equals(report.getStatus());

            // The localized report string, then # and the id: id 42 gives "<report> #42".
            row.tvTitle.setText(String.format("%s #%s", getString(R.string.report), report.getId()));
            row.tvContent.setText(report.getContent());
            bindUser(report.getFromUser(), row.uaFrom, row.tvNicknameFrom, row.llFrom);
            bindUser(report.getToUser(), row.uaTo, row.tvNicknameTo, row.llTo);
            row.tvTimeCreate.setText(TimeUtils.getTime(report.getTime(), TIME_PATTERN));
            row.tvStatus.setText(closed ? R.string.closed : R.string.opened);
            // Gray for a closed report, green for an open one.
            row.cvStatus.setCardBackgroundColor(requireContext().getColor(closed ? R.color.gray : R.color.green));
            row.tvTimeClose.setVisibility(closed ? View.VISIBLE : View.GONE);
            // Only closed reports set the closing time; on open rows the view is hidden above.
            if (closed) row.tvTimeClose.setText(TimeUtils.getTime(report.getClosed(), TIME_PATTERN));
            row.ivCloseReport.setVisibility(closed ? View.GONE : View.VISIBLE);
            // Hidden on closed rows. The listener captures this row's report, and the server's
            // "acr" reply then leads to a refetch.
            row.ivCloseReport.setOnClickListener(v -> Application.socketHelper.sendData(new PayloadWrapper(new DTOAdminCloseReport(report.getId()))));

            // The screenshot is the file name the report was sent with, under imgsPath/reports.
            boolean hasScreenshot = !TextUtils.isEmpty(report.getAttachments());
            // A null or empty attachment hides the image. Visibility is reset on every bind, so a
            // recycled row never keeps an old screenshot visible.
            row.ivScreenshot.setVisibility(hasScreenshot ? View.VISIBLE : View.GONE);
            if (hasScreenshot)
                ImageUtils.loadImage(getContext(), Application.nechtoServerConfig.imgsPath + "reports/" + report.getAttachments(), row.ivScreenshot);
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so it is 0 until the first "agr" arrives.
            return reports.size();
        }

        class ReportHolder extends RecyclerView.ViewHolder {
            /**
             * Kept so that onBindViewHolder reaches the row's views without looking them up again.
             */
            final ItemAdminReportBinding row;

            ReportHolder(ItemAdminReportBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }
}
