/*
 * Builds the input view for each kind of dynamic form element: text input, date, single select,
 * multiselect, image and alert button. Each builder inflates its own layout, sets the title and
 * help text from the FormElement, and pre-fills the view from the saved FormValue with the same
 * id. Saved values must be passed to setFormValues before the views are built, because each
 * builder looks them up only once, at creation. Picking an image takes two steps. A tap stores its
 * layout in currentImageLayout and starts ChooseImageHelper, and the hosting fragment must then
 * forward activity and permission results here so the chosen path and preview appear in that
 * layout.
 */
package com.lannoren.appmakerstorenative.gadgets.program;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.program.FormElement;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.lannoren.appmakerstorenative.data.entity.program.SelectOption;
import com.lannoren.appmakerstorenative.data.entity.program.Value;
import com.lannoren.appmakerstorenative.utils.ChooseImageHelper;
import com.lannoren.appmakerstorenative.utils.CustomDatePicker;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormGenerator {
  private Context mContext;
  private List<FormValue> formValues;
  private ChooseImageHelper mChooseImageHelper;
  /**
   * Holds the image layout whose button was tapped last. Only one pending pick is tracked, so a
   * second tap before the result arrives sends the result to the second layout.
   */
  private LinearLayout currentImageLayout;

  public FormGenerator(Fragment fragment) {
    // The fragment's activity serves as the context for inflation and image loading, and getSelect
    // casts it to Activity to open hint links.
    mContext = fragment.getActivity();
    mChooseImageHelper = new ChooseImageHelper(fragment);
  }

  /**
   * A linear search that returns the first value whose id matches. It returns null when no values
   * were set or none matches.
   */
  public FormValue getFormValue(long formElementId) {
    if (formValues != null) {
      for (FormValue formValue: formValues) {
        if (formValue.id == formElementId) {
          return formValue;
        }
      }
    }

    return null;
  }

  /**
   * The hosting fragment must forward its permission results here; they are passed to the image
   * helper unchanged.
   */
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    mChooseImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void setFormValues(List<FormValue> formValues) {
    this.formValues = formValues;
  }

  public List<FormValue> getFormValues() {
    return formValues;
  }

  public LinearLayout getInput(FormElement formElement) {
    LinearLayout linearLayout = (LinearLayout) View.inflate(mContext, R.layout.fragment_gadget_formeditor_input, null);
    setTitle(linearLayout, formElement);

    // The text field is filled from valueString only when a saved value exists; otherwise it keeps
    // the layout's default.
    MaterialEditText materialEditText = (MaterialEditText) linearLayout.findViewById(R.id.edit_text_input);
    FormValue savedValue = getFormValue(formElement.id);
    if (savedValue != null) {
      materialEditText.setText(savedValue.valueString);
    }

    return linearLayout;
  }

  public LinearLayout getDateselect(FormElement formElement) {
    LinearLayout linearLayout = (LinearLayout) View.inflate(mContext, R.layout.fragment_gadget_formeditor_dateselect, null);
    setTitle(linearLayout, formElement);

    FormValue savedValue = getFormValue(formElement.id);
    if (savedValue != null) {
      CustomDatePicker customDatePicker = (CustomDatePicker) linearLayout.findViewById(R.id.date_picker);
      Calendar calendar = Calendar.getInstance();
      Date date = null;
      try {
        // Saved dates use the day.month.year pattern, with two-digit day and month fields
        // separated by dots.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        date = sdf.parse(savedValue.valueString);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      if (date != null) {
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so March is passed as 2. That matches the month convention
        // of updateDate.
        customDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
      }
    }


    return linearLayout;
  }

  public LinearLayout getSelect(FormElement formElement) {
    LinearLayout linearLayout = (LinearLayout) View.inflate(mContext, R.layout.fragment_gadget_formeditor_select, null);
    setTitle(linearLayout, formElement);

    final Spinner spinner = (Spinner) linearLayout.findViewById(R.id.spinner);
    // The spinner's items are the element's select options, in the order given.
    ProgramSpinnerAdapter adapter = new ProgramSpinnerAdapter(mContext);
    adapter.setData(formElement.selectOptions);
    spinner.setAdapter(adapter);

    final ImageButton btnInfo = (ImageButton) linearLayout.findViewById(R.id.btnInfo);
    btnInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The info button opens the hint link of whatever option is selected at click time. An
        // empty link does nothing.
        SelectOption selectOption = (SelectOption) spinner.getSelectedItem();

        String hintLink = selectOption.hintLink;
        if (!TextUtils.isEmpty(hintLink)) {
          IntentUtils.openLink((Activity) mContext, hintLink);
        }
      }
    });

    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The info button is shown only while the selected option has a non-empty hint link.
        SelectOption selectOption = (SelectOption) spinner.getSelectedItem();

        String hintLink = selectOption.hintLink;
        btnInfo.setVisibility(TextUtils.isEmpty(hintLink) ? View.GONE : View.VISIBLE);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    FormValue savedValue = getFormValue(formElement.id);
    if (savedValue != null) {
      Value valueObject = savedValue.valueObject;

      if (valueObject != null) {
        // Restores the saved choice by comparing each adapter item id with the saved value's id.
        // The first match wins, and with no match the spinner keeps its default position.
        for (int i = 0; i < adapter.getCount(); i++) {
          long itemId = (long) adapter.getItemId(i);

          if (itemId == valueObject.id) {
            spinner.setSelection(i);
            break;
          }
        }
      }
    }

    return linearLayout;
  }

  public LinearLayout getMultiselect(FormElement formElement) {
    LinearLayout linearLayout = (LinearLayout) View.inflate(mContext, R.layout.fragment_gadget_formeditor_multiselect, null);
    setTitle(linearLayout, formElement);
    FormValue savedValue = getFormValue(formElement.id);
    List<Value> checkedValues  = null;
    if (savedValue != null) {
      checkedValues = savedValue.valueList;
    }

    LinearLayout linearLayoutCheckBox = (LinearLayout) linearLayout.findViewById(R.id.linear_layout_check_box);
    if (formElement.selectOptions != null) {
      for (SelectOption selectOption : formElement.selectOptions) {
        // Adds one checkbox per option and uses the option id as the view id. The box starts
        // checked when any saved value has that id.
        CheckBox checkBox = (CheckBox) View.inflate(mContext, R.layout.fragment_gadget_formeditor_multiselect_item, null);
        checkBox.setText(selectOption.title);
        checkBox.setId(selectOption.id);
        linearLayoutCheckBox.addView(checkBox);

        // The saved list is scanned once per option, so the cost is options times saved values.
        if(checkedValues != null) {
          for (Value checkedValue : checkedValues) {
            if (checkedValue.id == selectOption.id) {
              checkBox.setChecked(true);
            }
          }
        }
      }
    }

    return linearLayout;
  }

  /**
   * Takes the FormItem so the saved link is stored on it as well as shown in the preview.
   */
  public LinearLayout getImage(final FormItem formItem) {
    FormElement formElement = formItem.getFormElement();
    final LinearLayout linearLayout = (LinearLayout) View.inflate(mContext, R.layout.fragment_gadget_formeditor_image, null);
    setTitle(linearLayout, formElement);

    FormValue savedValue = getFormValue(formElement.id);
    if (savedValue != null) {
      String link = savedValue.valueString;
      // The saved link is kept on the item as well as loaded into the preview.
      formItem.setImageLink(link);

      ImageView imageView = (ImageView) linearLayout.findViewById(R.id.imageView);
      Glide.with(mContext).load(link).into(imageView);
    }

    linearLayout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Remembers this layout so processActivityResult knows which preview and path label to
        // update.
        currentImageLayout = linearLayout;

        if (mChooseImageHelper != null) {
          mChooseImageHelper.selectImage();
        }
      }
    });

    return linearLayout;
  }

  /**
   * The button shows the element title, and clicks go to the caller's listener. Any saved
   * valueObject is handed to the FormItem as its calendar data.
   */
  public LinearLayout getAlert(FormItem formItem, View.OnClickListener listener) {
    FormElement formElement = formItem.getFormElement();
    LinearLayout linearLayout = (LinearLayout) View.inflate(mContext, R.layout.fragment_gadget_formeditor_alert, null);
    setTitle(linearLayout, formElement);
    Button button = (Button) linearLayout.findViewById(R.id.button);
    button.setText(formElement.title);
    button.setOnClickListener(listener);

    FormValue savedValue = getFormValue(formElement.id);
    if (savedValue != null) {
      CalendarDataModel.CalendarData calendarData = savedValue.valueObject;
      formItem.setCalendarData(calendarData);
    }

    return linearLayout;
  }

  /**
   * A null path from the helper leaves every view unchanged, and so does having no image button
   * tapped yet. Otherwise the remembered layout shows the file path and a preview of that file.
   */
  public void processActivityResult(int requestCode, Intent data) {
    String picturePath = null;
    if (mChooseImageHelper != null) {
      picturePath = mChooseImageHelper.onActivityResult(requestCode, data);
    }

    if (picturePath != null && currentImageLayout != null) {
      TextView textView = (TextView) currentImageLayout.findViewById(R.id.text_view_path);
      textView.setText(picturePath);

      Glider.show(mContext, new File(picturePath), (ImageView) currentImageLayout.findViewById(R.id.imageView));
    }
  }

  /**
   * The header is set only if the layout has one. The help view is made visible only for non-empty
   * help text; otherwise it keeps the visibility set in its layout.
   */
  private void setTitle(LinearLayout linearLayout, FormElement formElement) {
    TextView tvHeader = (TextView) linearLayout.findViewById(R.id.header);
    if (tvHeader != null) {
      tvHeader.setText(formElement.title);
    }

    if (!TextUtils.isEmpty(formElement.titleHelp)) {
      TextView tvHelp = (TextView) linearLayout.findViewById(R.id.help);
      if (tvHelp != null) {
        tvHelp.setText(formElement.titleHelp);
        tvHelp.setVisibility(View.VISIBLE);
      }
    }
  }
}
