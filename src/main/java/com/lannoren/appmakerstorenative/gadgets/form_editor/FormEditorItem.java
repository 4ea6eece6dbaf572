/*
 * Pairs one stored form field definition with the state a user enters for it on screen. Definition
 * reads such as title, type, mandatory and conditional flags, select options and locations pass
 * straight through to the wrapped RealmFormEditorItem, while the typed input, chosen date, image
 * path, location, multiselect choices, selected option and visibility live only in this object.
 * The view built for the field is kept here too, so code that builds the form and code that later
 * reads or hides fields can meet through the same item.
 */
package com.lannoren.appmakerstorenative.gadgets.form_editor;

import android.view.View;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmFormEditorItem;
import com.lannoren.appmakerstorenative.data.realm.FormEditorLocation;
import com.lannoren.appmakerstorenative.data.realm.FormEditorSelectOption;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;

public class FormEditorItem
{
    private String imagePath;
    private String date;
    private String input;
    private FormEditorLocation formEditorLocation;
    /**
     * Set once by the constructor and never null-checked; every delegating getter dereferences it,
     * so passing null makes those getters throw NullPointerException.
     */
    private RealmFormEditorItem realmItem;
    private View linearLayout;
    /**
     * Starts null and is only filled by setMultiselect; a caller reading it before that gets null,
     * not an empty map.
     */
    private HashMap<Long, Boolean> multiselect;
    /**
     * Holds -1 until setSelected is called.
     */
    private long selected = -1;
    /**
     * Starts true, so a field counts as shown until setShow(false) is called for it.
     */
    private boolean isShow = true;

    public FormEditorItem(RealmFormEditorItem realmItem)
    {
        this.realmItem = realmItem;
    }

    public RealmList<FormEditorSelectOption> getSelectOptions()
    {
        return realmItem.getSelectOptions();
    }

    public List<FormEditorLocation> getFormEditorLocationList()
    {
        return realmItem.getLocations();
    }

    public long getId()
    {
        return realmItem.getId();
    }

    public String getTitle()
    {
        return realmItem.getTitle();
    }

    public String getTitleHelp()
    {
        return realmItem.getTitleHelp();
    }

    public String getType()
    {
        return realmItem.getElementType();
    }

    public boolean isMandatory()
    {
        return realmItem.isMandatory();
    }

    public boolean isAddress()
    {
        return realmItem.isAddress();
    }

    public boolean isSenderEmail()
    {
        return realmItem.isSenderEmail();
    }

    public boolean isConditionalLogic()
    {
        return realmItem.isConditional();
    }

    public View getLinearLayout()
    {
        return linearLayout;
    }

    public void setLinearLayout(View linearLayout)
    {
        this.linearLayout = linearLayout;
    }

    public HashMap<Long, Boolean> getMultiselect()
    {
        return multiselect;
    }

    public void setMultiselect(HashMap<Long, Boolean> multiselect)
    {
        this.multiselect = multiselect;
    }

    public long getSelected()
    {
        return selected;
    }

    public void setSelected(long selected)
    {
        this.selected = selected;
    }

    public boolean isShow()
    {
        return isShow;
    }

    public void setShow(boolean show)
    {
        isShow = show;
    }

    public boolean isKeepAfterSubmit()
    {
        return realmItem.isKeepAfterSubmit();
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getInput()
    {
        return input;
    }

    public void setInput(String input)
    {
        this.input = input;
    }

    public FormEditorLocation getFormEditorLocation()
    {
        return formEditorLocation;
    }

    public void setFormEditorLocation(FormEditorLocation formEditorLocation)
    {
        this.formEditorLocation = formEditorLocation;
    }
}
