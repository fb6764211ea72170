/*
 * Base control that adds visible, selected and enabled flags, a text and an id, a tool-tip link
 * and a set of reported event types to Simple_shell. The event set holds no duplicates, because
 * add_event_sender checks before adding and supports_event queries it. setToolTip registers the
 * control with the tool tip, and clearToolTip unregisters it. clearToolTip therefore needs
 * setToolTip to have run first.
 */
package com.bradano.graphics.GUI;

import com.bradano.general.game_mechanica.Random;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.ToolTip;

import java.util.ArrayList;

/**
 * Base GUI control with input listener, event types and tool tips
 */

public class Control extends Simple_shell
{
	/**
	 * Kinds of event a control can declare it sends through add_event_sender.
	 */
	public  enum event_types
	{
		clicked, gained_focus, lost_focus, check_state_changed;
	}
	
	protected Input_Listener input = new Input_Listener();

	private ToolTip toolTip;
	private String toolTipText;

	private String text = "";
	private String id = "";

	boolean visable = true;

	boolean selected = false;
	boolean enabled = true;

	/**
	 * Kept free of duplicates by the contains check in add_event_sender, so one remove call fully
	 * drops a type.
	 */
	private ArrayList<event_types> events_to_listen_to = new ArrayList<event_types>();

	public void add_event_sender(event_types event_type)
	{
		if (!events_to_listen_to.contains(event_type))
			events_to_listen_to.add(event_type);
	}

	public void remove_event_sender(event_types event_type)
	{
		if (events_to_listen_to.contains(event_type))
			events_to_listen_to.remove(event_type);
	}

	public boolean supports_event(event_types event_type)
	{
		return events_to_listen_to.contains(event_type);
	}

	public void setVisable(boolean visable)
	{
		this.visable = visable;
	}

	public boolean isVisable()
	{
		return visable;
	}

	public Control()
	{

	}


	public void select(boolean select)
	{
		if (selected && !select)
		{
		}

		if (!selected && select)
		{
		}

		selected = select;
	}

	public void enable(boolean enable)
	{
		enabled = enable;
	}
	
	public boolean isSelected()
	{
		return selected;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Registers this control with the tool tip, which can read the text back via getToolTipText.
	 */
	public void setToolTip(ToolTip tt, String text)
	{
		this.toolTip = tt;
		this.toolTipText = text;
		toolTip.addControl(this);
	}

	public String getToolTipText()
	{
		return toolTipText;
	}

	/**
	 * Needs a prior setToolTip; with no tool tip stored, the call throws NullPointerException. The
	 * tool-tip text itself is left in place.
	 */
	public void clearToolTip()
	{
		toolTip.removeControl(this);
		toolTip = null;
	}

	public Control(int xStart, int xEnd, int yStart, int yEnd)
	{
		super(xStart, xEnd, yStart, yEnd, 0);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
	
	public String getId()
	{
		return id;
	}
	
	/**
	 * A null id is replaced by a value from Random.get_uid(); any other string, including an empty
	 * one, is kept as given.
	 */
	public void setId(String id)
	{
		if (id == null)
			this.id = Random.get_uid();
		else
			this.id = id;
	}

	/**
	 * Empty here; as a public non-final method, subclasses can override it.
	 */
	public void controlControl()
	{
		
	}

}
