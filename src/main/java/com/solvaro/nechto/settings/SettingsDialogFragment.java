/*
 * Builds the full-screen settings dialog and wires each control to where its value goes: the
 * online-privacy spinner and the logout and delete-account actions send payloads through
 * Application.socketHelper, the sound and debug switches write to the "nechto" shared preferences,
 * and the language spinner changes the locale and recreates the activity. onCreateDialog
 * subscribes the fragment to the socket helper and onDismiss unsubscribes it; the listener
 * callbacks are empty, so socket events are ignored while it is open. Design colors read in
 * onCreateDialog are kept in fields for both spinner adapters, and onStart stretches the window.
 */
package com.solvaro.nechto.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.R;
import com.solvaro.nechto.WebViewDialog;
import com.solvaro.nechto.admin.ReportsDialogFragment;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.databinding.ActivitySettingsBinding;
import com.solvaro.nechto.databinding.DialogDeleteAccountBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTOAccountLogout;
import com.solvaro.nechto.model.dto.DTOAccountRemove;
import com.solvaro.nechto.model.dto.DTOSettingsChangeConfidentiality;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.settings.data.SettingsLocalDataSource;
import com.solvaro.nechto.settings.dialogs.ChangePasswordDialog;
import com.solvaro.nechto.settings.dialogs.EditDesignDialogFragment;
import com.solvaro.nechto.settings.utils.DesignManager;
import com.solvaro.nechto.utils.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsDialogFragment extends ABCDialogFragment implements SocketHelper.SocketListener {

    /**
     * Set in onCreateDialog before either adapter draws; the language adapter, built later in a
     * posted task, reads them too.
     */
    private int cardColor;
    private int textColor;
    private ActivitySettingsBinding binding;

    /**
     * The server key is the spinner's tag ("hide_online" below) and the value is the selected
     * index; the current user's local confidentiality copy is updated at once, without waiting for
     * a reply.
     */
    private AdapterView.OnItemSelectedListener onPrivacyChanged = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Application.socketHelper.sendData(new PayloadWrapper(new DTOSettingsChangeConfidentiality(
                    (String) parent.getTag(), position)));

            Application.currentUser.getConfidentiality().setHideOnline(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog holding the inflated settings layout is returned as this fragment's
        // dialog; onStart later sizes its window.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        // Paired with the unsubscribe in onDismiss.
        Application.socketHelper.subscribe(SettingsDialogFragment.this);

        //Закрыть окно настроек
        binding.toolbar.setNavigationOnClickListener((v) -> dismiss());

        binding.btnChangePassword.setOnClickListener(v -> {
            ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(getContext());
            changePasswordDialog.setOwnerActivity(getActivity());
            changePasswordDialog.show();
        });
        // Admin tools appear only when the user's role is strictly above the server-configured
        // reports level; otherwise the button keeps the visibility its layout gives it.
        if (Application.currentUser.getRole() > Application.nechtoServerConfig.allowed.reports) {
            binding.btnAdmin.setVisibility(View.VISIBLE);
            binding.btnAdmin.setOnClickListener((v) -> {
                PopupMenu popupMenu = new PopupMenu(getContext(), v);
                popupMenu.getMenuInflater().inflate(R.menu.pm_adminka, popupMenu.getMenu());
                // setForceShowIcon exists from API 29, so older devices show the menu without
                // icons.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    popupMenu.setForceShowIcon(true);
                }
                popupMenu.getMenu().findItem(R.id.pm_reports).setOnMenuItemClickListener(item -> {
                    ReportsDialogFragment reportsDialogFragment = new ReportsDialogFragment();
                    reportsDialogFragment.show(getChildFragmentManager(), "ReportsDialogFragment");
                    return false;
                });
                popupMenu.show();

            });
        }

        String[] items = getResources().getStringArray(R.array.privacy_type);

        DesignManager designManager = new DesignManager(getContext());

        cardColor = designManager.getMainPanelBgColor();
        textColor = designManager.getTextColor();

        // Applies the design colors: the closed spinner text gets textColor, and each dropdown row
        // gets cardColor behind textColor with 32 px padding.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.dropdown_room_type, items) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                if (tv != null) {
                    tv.setTextColor(textColor);
                }
                return view;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                // 1. Фон списка
                view.setBackgroundColor(cardColor);

                // 2. Текст пунктов
                TextView tv = view.findViewById(android.R.id.text1);
                if (tv != null) {
                    tv.setTextColor(textColor);
                    // Отступы, чтобы не слипалось
                    tv.setPadding(32, 32, 32, 32);
                }
                return view;
            }
        };

        binding.spinnerOnlineType.setAdapter(adapter);
        // Selects the stored value without animation; the tag is set before the listener is
        // attached, so onPrivacyChanged can always read it.
        binding.spinnerOnlineType.setSelection(Application.currentUser.getConfidentiality().getHideOnline(), false);
        binding.spinnerOnlineType.setTag("hide_online");
        binding.spinnerOnlineType.setOnItemSelectedListener(onPrivacyChanged);

        // Closes the settings first, then sends the logout request; nothing here waits for a
        // reply.
        binding.btnLogout.setOnClickListener(v -> {
            SettingsDialogFragment.this.dismiss();
            Application.socketHelper.sendData(new PayloadWrapper(new DTOAccountLogout()));
        });

        //настройки локального хранилища на устройстве
        SharedPreferences preferences = getContext().getSharedPreferences("nechto", android.content.Context.MODE_PRIVATE);
        // Backed by the same "nechto" preferences file that updateLocale writes the chosen
        // language to.
        final SettingsLocalDataSource settingsLocalDataSource = new SettingsLocalDataSource(preferences);

        //переключатели звука и режима отладки
        binding.scSounds.setChecked(settingsLocalDataSource.getIsSoundsSwitchedOn());
        binding.scDebug.setChecked(settingsLocalDataSource.getIsDebugSwitchedOn());

        //нажатие на переключатель аудио сигналов
        binding.scSounds.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsLocalDataSource.saveIsSoundsSwitchedOn(isChecked);
            }
        });
        binding.scDebug.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsLocalDataSource.saveIsDebugSwitchedOn(isChecked);
            }
        });

        TextView tvAgreeAccess = binding.tvAgreeAccess;
        //делаем ссылку кликабельной
        tvAgreeAccess.setMovementMethod(LinkMovementMethod.getInstance());

        // Both labels are joined by a newline into one text, and each gets a ClickableSpan over
        // its own part.
        final String strTermsOfUse = getString(R.string.terms_of_use);
        final String strPrivacyPolicy = getString(R.string.privacy_policy);
        final String fullText = strTermsOfUse + "\n" + strPrivacyPolicy;
        SpannableString spannable = new SpannableString(fullText);
        // Клик на условия использования
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebView(Application.nechtoServerConfig.toU, strTermsOfUse);
            }
        };

        // Клик на политику
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebView(Application.nechtoServerConfig.politics, strPrivacyPolicy);
            }
        };
        // Span offsets skip the newline: with labels of 5 and 7 characters the full text has 13,
        // so the terms span covers 0 to 5 and the policy span 6 to 13.
        spannable.setSpan(termsSpan, 0, strTermsOfUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(policySpan, strTermsOfUse.length() + 1, fullText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

// Устанавливаем текст
        tvAgreeAccess.setText(spannable);
        // A transparent highlight keeps a tapped link from showing the selection color.
        tvAgreeAccess.setHighlightColor(Color.TRANSPARENT);
        //клик на кнопку "удалить аккаунт"
        binding.btnDeleteAccount.setOnClickListener(v -> {
            showDeleteAccountDialog();
        });

        // Posted to the spinner's message queue, so the language list, with its per-locale
        // resource lookups, is built after onCreateDialog returns rather than during it.
        binding.spinnerLanguage.post(() -> setupLanguageSpinner());

        // Кнопка редактирования дизайна
        binding.btnEditDesign.setOnClickListener(v -> {
            EditDesignDialogFragment editDesignDialog = new EditDesignDialogFragment();
            editDesignDialog.show(getChildFragmentManager(), "EditDesignDialogFragment");
        });


        return dialog;
    }

    /**
     * Настраивает спиннер выбора языка.
     */
    private void setupLanguageSpinner() {
        // The lists stay parallel: index i of languageCodes is the code for display name i, and a
        // spinner position maps back through it.
        List<String> languageCodes = new ArrayList<>();
        List<String> languageNames = new ArrayList<>();

        // 1. Получаем список всех языков, "вшитых" в инсталлер APK
        String[] buildLocales = getContext().getAssets().getLocales();

        // Regional variants such as "en-US" or "pt_BR" collapse to "en" and "pt"; the duplicate
        // check counts only accepted codes, so a code rejected once is checked again for its next
        // variant.
        for (String localeCode : buildLocales) {
            if (localeCode == null || localeCode.isEmpty() || localeCode.equals("und")) continue;

            // Обрезаем до чистого кода языка (en, ru, de и т.д.)
            String cleanCode = localeCode.split("-")[0].split("_")[0];

            // Пропускаем дубликаты
            if (languageCodes.contains(cleanCode)) continue;

            // Берём только языки, для которых есть перевод
            if(isLocaleActuallySupported(cleanCode, R.string.app_name)) {
                // Names each language in itself, e.g. "de" gives "Deutsch"; an empty name, or one
                // equal to the code, means Locale knows no name for it, and the entry is dropped.
                Locale locale = new Locale(cleanCode);
                String displayName = locale.getDisplayLanguage(locale);

                if (!displayName.isEmpty() && !displayName.equals(cleanCode)) {

                    languageCodes.add(cleanCode);
                    // Upper-cases only the first letter, as "français" becomes "Français".
                    String formattedName = displayName.substring(0, 1).toUpperCase() + displayName.substring(1);
                    languageNames.add(formattedName);
                }
            }
        }

        // 2. Вставляем Русский в самое начало списка, если его там нет
        if (!languageCodes.contains("ru")) {
            // After this Russian is always in the list, so the spinner never has zero entries.
            languageCodes.add(0, "ru");
            languageNames.add(0, "Русский");
        }


        // 3. Создаем и присваиваем адаптер
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.dropdown_room_type, languageNames) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                if (tv != null) {
                    tv.setTextColor(textColor);
                }
                return view;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                // 1. Фон каждого пункта списка
                view.setBackgroundColor(cardColor);

                // 2. Цвет текста
                TextView tv = view.findViewById(android.R.id.text1);
                if (tv != null) {
                    tv.setTextColor(textColor);
                    // Добавляем немного красоты: отступы
                    tv.setPadding(32, 32, 32, 32);
                }
                return view;
            }
        };

        binding.spinnerLanguage.setAdapter(adapter);

        // Задаем текущий язык (чтобы спиннер сразу выбрал правильный)
        String currentLanguage = Locale.getDefault().getLanguage();
        // Example: with the list ru, en, de and a default language of "en", currentIndex is 1.
        int currentIndex = languageCodes.indexOf(currentLanguage);
        // If the current language is not in the list, the spinner keeps its default position of 0,
        // which the listener below leaves as it is.
        if (currentIndex != -1) {
            binding.spinnerLanguage.setSelection(currentIndex);
        }

        // 4. Слушатель выбора пользователя
        binding.spinnerLanguage.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // In that example the first layout reports position 1 and is skipped, while
                // picking position 2 calls updateLocale("de").
                String selectedLanguageCode = languageCodes.get(position);

                // Вызываем смену языка только если это реально новый язык. The first layout reports
                // the position set above, which is no choice of the user's.
                if (position != Math.max(currentIndex, 0) && !selectedLanguageCode.equals(Locale.getDefault().getLanguage())) {
                    updateLocale(selectedLanguageCode);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });
    }

    /**
     * Проверяет, действительно ли приложение содержит перевод для этого кода языка.
     * Языки ru и en считаются поддерживаемыми всегда; для остальных строка должна отличаться от русской.
     */
    private boolean isLocaleActuallySupported(String localeCode, int resId) {
        // Получаем строку для русской локали
        Configuration defaultConfig = new Configuration(getResources().getConfiguration());
        // Each lookup uses a copy of the current configuration with only the locale swapped, so
        // this fragment's own resources stay unchanged.
        defaultConfig.setLocale(new Locale("ru"));
        Context defaultContext = getContext().createConfigurationContext(defaultConfig);
        String defaultString = defaultContext.getResources().getString(resId);

        // Получаем строку для запрашиваемого языка
        Configuration requestedConfig = new Configuration(getResources().getConfiguration());
        requestedConfig.setLocale(new Locale(localeCode));
        Context requestedContext = getContext().createConfigurationContext(requestedConfig);
        String localizedString = requestedContext.getResources().getString(resId);

        if(localeCode.equals("ru") || localeCode.equals("en")) {
            return true;
        }

        // A translation that happens to equal the Russian text of the checked string is therefore
        // rejected as well.
        return !localizedString.equals(defaultString);
    }

    /**
     * Принудительно меняет локаль приложения во время работы.
     */
    private void updateLocale(String languageCode) {
        SharedPreferences preferences = getContext().getSharedPreferences("nechto", Context.MODE_PRIVATE);
        // Saved under "selected_language" before anything else, so the choice persists even when
        // no activity is attached and nothing is recreated.
        preferences.edit().putString("selected_language", languageCode).apply();

        Locale locale = new Locale(languageCode);
        // Sets the JVM default, which later Locale.getDefault() checks in setupLanguageSpinner
        // compare against, then pushes the locale into both the fragment's and the application's
        // resources.
        Locale.setDefault(locale);

        Configuration conf = new Configuration();
        conf.setLocale(locale);
        getContext().getResources().updateConfiguration(conf,
                getContext().getResources().getDisplayMetrics());
        getContext().getApplicationContext().getResources().updateConfiguration(conf,
                getContext().getApplicationContext().getResources().getDisplayMetrics());

        // Перезапускаем Activity, чтобы применить все новые строки из XML
        if (getActivity() != null) {
            getActivity().recreate();
            // Dismisses after recreate is requested; with no activity the dialog stays open with
            // the locale already changed.
            dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal path, including the toolbar, logout and language-change ones
        // that call dismiss().
        Application.socketHelper.unsubscribe(this);
        super.onDismiss(dialog);
    }

    /**
     * Socket events reach these four callbacks while subscribed and are ignored.
     */
    @Override
    public void onConnected() {
    }

    @Override
    public void onReceive(Response response) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReceiveError(Exception e) {

    }

    /**
     * Shows a confirmation dialog built from its own layout; confirm sends DTOAccountRemove and
     * closes it, while cancel or back closes it without sending anything.
     */
    public void showDeleteAccountDialog() {
        // 1. Inflate привязки к новому макету
        DialogDeleteAccountBinding bindingDialog =
                DialogDeleteAccountBinding.inflate(LayoutInflater.from(getContext()));

        // 2. Создаем диалог через MaterialAlertDialogBuilder
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                getContext(),
                R.style.CustomAlertDialog
        );

        builder.setView(bindingDialog.getRoot());
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();

        // Делаем фон диалога прозрачным
        if (dialog.getWindow() != null) {
            // Clears the window's default background so only the inflated layout draws.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Обработчики
        bindingDialog.btnConfirmDelete.setOnClickListener(v -> {
            Application.socketHelper.sendData(new PayloadWrapper(new DTOAccountRemove()));
            dialog.dismiss();
        });
        bindingDialog.btnCancelDelete.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Opens the page in a WebViewDialog titled with the tapped label; the URLs come from
     * Application.nechtoServerConfig.
     */
    private void openWebView(String url, String title) {
        WebViewDialog dialog = new WebViewDialog(getContext(), url, title);
        dialog.show();
    }

    @Override
    public void onStart() {
        // The dialog exists by now, so its window is sized here to fill the screen rather than
        // wrap its content.
        super.onStart();
        Logs.debug("[ProfileDialogFragment] onStart");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Делаем фон прозрачным
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Растягиваем диалог на весь экран
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
    }
}
