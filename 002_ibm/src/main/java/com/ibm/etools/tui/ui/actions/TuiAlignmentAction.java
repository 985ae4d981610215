/*
 * Builds and runs a GEF alignment command for the selected TUI edit parts. Each part is sent a
 * request of type ALIGN_REQUEST whose extended data maps ALIGN_KEY to one of the six ALIGN_*
 * codes. The code is fixed in the constructor and drives both the id, label and icons set by
 * initUI and the order in which createAlignmentCommand visits the parts. calculateEnabled and run
 * each rebuild the command from the current selection, so nothing is kept between the two calls.
 */
package com.ibm.etools.tui.ui.actions;

import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.editors.ITuiEditor;
import com.ibm.etools.tui.ui.editors.pages.TuiDesignPage;
import com.ibm.etools.tui.ui.editparts.TuiEditPart;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.internal.GEFMessages;
import org.eclipse.gef.internal.InternalImages;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public final class TuiAlignmentAction extends SelectionAction
{
	/**
	 * One of ALIGN_LEFT to ALIGN_MIDDLE (0 to 5); any other value leaves the action without id,
	 * text or icons.
	 */
	private int alignment;

	/**
	 * Request type sent to every chosen edit part; ALIGN_KEY is the extended-data key under which
	 * the alignment code travels.
	 */
	public static final String ALIGN_REQUEST = "Align to parent";
	public static final String ALIGN_KEY = "align";
	private List operationSet;

	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;
	public static final int ALIGN_TOP = 2;
	public static final int ALIGN_BOTTOM = 3;
	public static final int ALIGN_CENTER = 4;
	public static final int ALIGN_MIDDLE = 5;	

	public static final String TUI_ALIGN_LEFT = "com.ibm.etools.tui.ui.actions.align_left";
	public static final String TUI_ALIGN_RIGHT = "com.ibm.etools.tui.ui.actions.align_right";
	public static final String TUI_ALIGN_TOP = "com.ibm.etools.tui.ui.actions.align_top";
	public static final String TUI_ALIGN_BOTTOM = "com.ibm.etools.tui.ui.actions.align_bottom";
	public static final String TUI_ALIGN_CENTER = "com.ibm.etools.tui.ui.actions.align_center";
	public static final String TUI_ALIGN_MIDDLE = "com.ibm.etools.tui.ui.actions.align_middle";	
	
	/**
	 * The alignment must be stored before initUI runs, because initUI switches on it.
	 */
	public TuiAlignmentAction(IWorkbenchPart part, int align)
	{
		super(part);
		alignment = align;
		initUI();
	}
	protected boolean calculateEnabled()
	{
		// A structured selection of more than four items disables the action before any command is
		// built.
		if(getSelection()!=null && getSelection() instanceof IStructuredSelection && ((IStructuredSelection)getSelection()).size()>4)
		{
			return false;
		}
		Command cmd = createAlignmentCommand();
		if (cmd == null){
			return false;
		}			
		return cmd.canExecute();
	}

	/**
	 * Returns UnexecutableCommand.INSTANCE for a non-structured selection, a null selection type
	 * or an empty part list; otherwise returns a CompoundCommand with one alignment request per
	 * edit part.
	 */
	private Command createAlignmentCommand()
	{
		List editParts = null;

		if(getSelection() instanceof IStructuredSelection)
		{
			// Edit parts grouped by row (y), ordered by x for horizontal alignments
			Hashtable table = new Hashtable();
			
			// Parts are grouped by the y of their figure, and only for left, right and center; for
			// top, bottom and middle the table stays empty and the plain selection is used later.
			List initial = getSelectedObjects();

			for(Iterator it = initial.iterator(); it.hasNext();)
			{
				Object obj = it.next();
				if(obj instanceof TuiEditPart)
				{
					TuiEditPart ep = (TuiEditPart)obj;
					int x = ep.getFigure().getBounds().x;
					int y = ep.getFigure().getBounds().y;

					if(alignment == ALIGN_LEFT || alignment == ALIGN_RIGHT || alignment == ALIGN_CENTER)
					{
						List lst = (List)table.get(new Integer(y));
						List newList = new ArrayList();
						if(lst==null)
						{
							newList.add(ep);
							table.put(new Integer(y),newList);
						}
						else
						{
							boolean inserted = false;
							lst = (List)table.get(new Integer(y));
							for(Iterator it1 = lst.iterator(); it1.hasNext();)
							{
								Object object = it1.next();
								if(object instanceof TuiEditPart)
								{
									TuiEditPart editPart = (TuiEditPart) object;
									int newx = editPart.getFigure().getBounds().x;
									// Left keeps each row in ascending x: the new part goes before
									// the first part whose x is at least its own, so row [A at
									// x=10] plus B at x=3 becomes [B, A].
									if(alignment == ALIGN_LEFT)
									{
										if(newx >= x && inserted == false)
										{
											newList.add(ep);
											inserted = true;
										}
									}
									else if(alignment == ALIGN_RIGHT || alignment == ALIGN_CENTER)
									{
										// Right and center keep descending x: the new part goes
										// before the first part with a smaller x, so row [A at
										// x=3] plus B at x=10 becomes [B, A].
										if(newx < x && inserted == false)
										{
											newList.add(ep);
											inserted = true;
										}
									}
									newList.add(editPart);
								}
							}
							// A part that was not placed before any existing one goes at the end
							// of its row.
							if(inserted == false)
							{
								newList.add(ep);
							}
							table.put(new Integer(y),newList);	
						}
					}
				}
			}
		
			// Rows are joined in Hashtable key order, which is not sorted by y; only the order
			// within each row is fixed above.
			Enumeration enums = table.keys();
			List newestList = new ArrayList();
			while(enums.hasMoreElements())
			{
				newestList.addAll((List)table.get(enums.nextElement()));
			}		
		
			// A null selection type makes the command unexecutable; a non-edit-part type means
			// model objects that must be mapped to their parts.
			Class c = TuiActionDelegate.getTypeOfSelection((IStructuredSelection)getSelection());
			if (c != null)
			{
				if (EditPart.class.isAssignableFrom(c))
				{
					if(newestList.size() > 0)
						editParts=newestList;
					else
						editParts = getSelectedObjects();
				}
				else
				{
					editParts = getEditParts(getSelectedObjects());
				}
			}
			else
			{
				return UnexecutableCommand.INSTANCE;	
			}
		
			if (editParts == null || editParts.isEmpty())
			{
				return UnexecutableCommand.INSTANCE;
			}

			CompoundCommand command = new CompoundCommand();
			command.setDebugLabel(getText());
			// One request, carrying the alignment code, is shared by every part's getCommand call.
			Request alignRequest = new Request(ALIGN_REQUEST);
			Object align = new String (ALIGN_KEY);
			Map map = new HashMap();
			map.put(align, new Integer(alignment));
			alignRequest.setExtendedData(map);

			for(int i = 0; i < editParts.size(); i++)
			{
				EditPart editpart = (EditPart)editParts.get(i);
				command.add( editpart.getCommand(alignRequest) );
			}

			return command;
		}
		else
		{
			return UnexecutableCommand.INSTANCE;
		}	
	}

	/**
	 * Maps each selected model object to its edit part through the viewer's registry and skips
	 * objects that have no part. Outside a TuiDesignPage the list is empty, which makes the
	 * command unexecutable.
	 */
	private List getEditParts(List sel)
	{
		List editParts = new ArrayList();
		Map registry = null;
		if (getWorkbenchPart() instanceof TuiDesignPage)
		{
			registry = ((TuiDesignPage)getWorkbenchPart()).getViewer().getEditPartRegistry();
			EditPart ep;
			for (Iterator it = sel.iterator(); it.hasNext();)
			{
				ep = (EditPart)registry.get(it.next());
				if (ep != null)
					editParts.add(ep);
			}
		}
		return editParts;
	}

	/**
	 * Labels come from TuiResourceBundle; tooltips and enabled and disabled icons come from GEF's
	 * own align actions.
	 */
	protected void initUI()
	{
		switch(alignment){
		case ALIGN_LEFT:
		    setId(TUI_ALIGN_LEFT);
			setText(TuiResourceBundle.TUI_Alignment_Left);
			setToolTipText(GEFMessages.AlignLeftAction_Tooltip);
			setImageDescriptor(InternalImages.DESC_HORZ_ALIGN_LEFT);
			setDisabledImageDescriptor(InternalImages.DESC_HORZ_ALIGN_LEFT_DIS);
			break;

		case ALIGN_RIGHT:
		    setId(TUI_ALIGN_RIGHT);			
			setText(TuiResourceBundle.TUI_Alignment_Right);
			setToolTipText(GEFMessages.AlignRightAction_Tooltip);
			setImageDescriptor(InternalImages.DESC_HORZ_ALIGN_RIGHT);
			setDisabledImageDescriptor(InternalImages.DESC_HORZ_ALIGN_RIGHT_DIS);
			break;

		case ALIGN_TOP:
		    setId(TUI_ALIGN_TOP);			
			setText(TuiResourceBundle.TUI_Alignment_Top);
			setToolTipText(GEFMessages.AlignTopAction_Tooltip);
			setImageDescriptor(InternalImages.DESC_VERT_ALIGN_TOP);
			setDisabledImageDescriptor(InternalImages.DESC_VERT_ALIGN_TOP_DIS);
			break;

		case ALIGN_BOTTOM:
		    setId(TUI_ALIGN_BOTTOM);			
			setText(TuiResourceBundle.TUI_Alignment_Bottom);
			setToolTipText(GEFMessages.AlignBottomAction_Tooltip);
			setImageDescriptor(InternalImages.DESC_VERT_ALIGN_BOTTOM);
			setDisabledImageDescriptor(InternalImages.DESC_VERT_ALIGN_BOTTOM_DIS);
			break;

		case ALIGN_CENTER:
		    setId(TUI_ALIGN_CENTER);			
			setText(TuiResourceBundle.TUI_Alignment_Center);
			setToolTipText(GEFMessages.AlignCenterAction_Tooltip);
			setImageDescriptor(InternalImages.DESC_HORZ_ALIGN_CENTER);
			setDisabledImageDescriptor(InternalImages.DESC_HORZ_ALIGN_CENTER_DIS);
			break;	

		case ALIGN_MIDDLE:
		    setId(TUI_ALIGN_MIDDLE);			
			setText(TuiResourceBundle.TUI_Alignment_Middle);
			setToolTipText(GEFMessages.AlignMiddleAction_Tooltip);
			setImageDescriptor(InternalImages.DESC_VERT_ALIGN_MIDDLE);
			setDisabledImageDescriptor(InternalImages.DESC_VERT_ALIGN_MIDDLE_DIS);
			break;
		default:
			break;
	  }		 
	}

	/**
	 * Executes a command rebuilt from the current selection, not the one checked by
	 * calculateEnabled.
	 */
	public void run()
	{
		execute(createAlignmentCommand());
	}

	/**
	 * A design page yields its editor, and an editor part is returned as itself; any other part
	 * gives null.
	 */
	protected ITuiEditor getActiveTuiEditor()
	{
		if (getWorkbenchPart() instanceof TuiDesignPage)
			return ((TuiDesignPage)getWorkbenchPart()).getTuiEditor();
		else if (getWorkbenchPart() instanceof ITuiEditor)
			return (ITuiEditor)getWorkbenchPart();

		return null;

	}
}
