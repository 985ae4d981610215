package com.ibm.etools.systems.editor.actions;

import com.ibm.etools.systems.editor.ISystemEditorConstants;
import com.ibm.etools.systems.editor.SystemEditorPlugin;
import com.ibm.etools.systems.editor.SystemEditorResources;
import com.ibm.etools.systems.editor.SystemEditorUtilities;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexCursorListener;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewListener;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * This action class uses the error tag info to navigate from one error
 * to the next. It has a style of previous or next so it can be used for
 * either direction.
 *
 * This information could be shown with LpexBookmarks, however, the bookmark
 * data would need to be discarded and then recalculated every time the fold or
 * unfold commands are issued and so it is a more expensive solution since there
 * is not a good hook to do it.
 */
public class ErrorAction extends Action implements LpexAction
{
  public static final String Copyright = "(C) Copyright Example Vendor 2003  All Rights Reserved."; //$NON-NLS-1$


  /** View is used to go to the previous error tag.  */
  public static final int PREVIOUS_ERROR = 0;

  /** View is used to go to the next error tag.  */
  public static final int NEXT_ERROR = 1;

  /** The presentation id that defines the previous error action. */
  public static final String PREV_ID = "action.previousError"; //$NON-NLS-1$

  /** The presentation id that defines the next error action. */
  public static final String NEXT_ID = "action.nextError"; //$NON-NLS-1$

  /**
   * Only NEXT_ERROR and PREVIOUS_ERROR are handled. Any other style leaves the id, texts, images
   * and key bindings unset.
   */
  private int _iStyle = PREVIOUS_ERROR;
  // the text editor on which this action operates
  public ITextEditor _editor = null;
  // lpex action names
  /** The lpex action name for finding the next error in any support view. */
  public static final String LPEX_ACTION_NEXT_ERROR = "nextError"; //$NON-NLS-1$
  /** The lpex action name for finding the previous error in any support view. */
  public static final String LPEX_ACTION_PREV_ERROR = "previousError"; //$NON-NLS-1$

  /**
   * Constructor for ErrorAction.
   * Register this action class as a key action command for actions
   * NEXT_ERROR or PREVIOUS_ERROR. By default we bind them to Ctrl+. and
   * Ctrl+,
   * @param editor Editor object for which this action is registered
   * @param style either NEXT_ERROR or PREVIOUS_ERROR.
   */
  public ErrorAction(ITextEditor editor, int style)
  {
    _iStyle = style;
    _editor = editor;

    // The editor must be an LpexTextEditor. The cast here and in the listeners throws otherwise.
    LpexView view = ((LpexTextEditor)_editor).getLpexView();

    // define the strings used by the action
    if (_iStyle == NEXT_ERROR)
    {
      setImageDescriptor(SystemEditorPlugin.getDefault().getImageDescriptor(ISystemEditorConstants.ICON_EDITOR_NEXT_ERROR_ID));
      setDisabledImageDescriptor(SystemEditorPlugin.getDefault().getImageDescriptor(ISystemEditorConstants.ICON_EDITOR_NEXT_ERROR_D_ID));

      setId(NEXT_ID);
      setText(SystemEditorResources.S1_Next_error);
      setToolTipText(SystemEditorResources.S1_Next_error_tooltip);
    }
    else if (_iStyle == PREVIOUS_ERROR)
    {
      setImageDescriptor(SystemEditorPlugin.getDefault().getImageDescriptor(ISystemEditorConstants.ICON_EDITOR_PREVIOUS_ERROR_ID));
      setDisabledImageDescriptor(SystemEditorPlugin.getDefault().getImageDescriptor(ISystemEditorConstants.ICON_EDITOR_PREVIOUS_ERROR_D_ID));

      setId(PREV_ID);
      setText(SystemEditorResources.S1_Previous_error);
      setToolTipText(SystemEditorResources.S1_Previous_error_tooltip);
    }

    // set the initial state
    setEnabled(available(view));

    // register listeners so that we can track when the error actions become enabled and disabled

    //add a listener so we can determine if this action is available
    view.addLpexViewListener(new LpexViewListener()
    {
      public void disposed(LpexView view) {}
      public void readonly(LpexView view) {}
      public void renamed(LpexView view) {}
      public boolean renaming(LpexView view) { return false; }
      public void saved(LpexView view) {}
      public boolean saving(LpexView view) { return false; }
      // Only showing does any work. It recomputes the enabled state from the editor's current
      // view, not from the view captured at construction.
      public void showing(LpexView view) { setEnabled(available(((LpexTextEditor)_editor).getLpexView())); }
      public void shown(LpexView view) {}
      public void updateProfile(LpexView view) {}
    });

    // add command listeners
    view.defineCommand("insertShow", new LpexCommand() //$NON-NLS-1$
                       {
      public boolean doCommand(LpexView lview, String parms)
      {
        // This wraps the default insertShow. The command runs first, so the recount of show
        // elements sees the inserted ones; its result is passed back unchanged.
        boolean result = lview.doDefaultCommand("insertShow " + parms); //$NON-NLS-1$
        setEnabled(available(lview));
        return result;
      }
    });

    view.defineCommand("delete", new LpexCommand() //$NON-NLS-1$
                       {
      public boolean doCommand(LpexView lview, String parms)
      {
        // The same wrapping applies to delete, which can remove show elements.
        boolean result = lview.doDefaultCommand("delete " + parms); // $NON-NLS-1$
        setEnabled(available(lview));
        return result;
      }
    });

    // Regaining focus in the text window recomputes the state, covering changes made while focus
    // was elsewhere.
    view.window().textWindow().addFocusListener( new FocusAdapter()
    {
      public void focusGained(FocusEvent event)
      {
        setEnabled(available(((LpexTextEditor)_editor).getLpexView()));
      }
    });

    //add view to the keyboard handler.
    registerView(view);
  }

  /**
   * Check if the action is available.
   * The action is available if there is at least one error to NEXT_ERROR or PREVIOUS_ERROR.
   * We only care if the error tag is showing.
   * @param lpexView The view where the action has to be done
   * @return true is the action is available.
   */
  public boolean available(LpexView lpexView)
  {
     // Elements count every line plus the show elements, so elements minus lines is the number of
     // show elements. The same difference at the cursor counts those at or before it, and show
     // tells whether the cursor is on one.
     int iLines = lpexView.queryInt("lines"); //$NON-NLS-1$
     int iElements = lpexView.queryInt("elements"); //$NON-NLS-1$
     int iCurLine = lpexView.queryInt("line"); //$NON-NLS-1$
     int iCurElement = lpexView.queryInt("element"); //$NON-NLS-1$
     boolean bIsShow = lpexView.queryOn("show"); //$NON-NLS-1$

     if (iLines == iElements)
         return false;  // either no errors or NO fold tags, so not available anyway if no errors

     if( ((iLines+1) == iElements) && bIsShow ==  true)
       return false;     // only 1 fold tag showing the error tag, glide guide is not considered because we already know there are errors!

     // The direction is taken from the id set in the constructor, not from _iStyle, so the two
     // must agree.
     if (getId().equals(PREV_ID))
     {
       // previous error causes current location to be in two different areas depending if fold tag is there ...
       if ((((iCurElement - iCurLine) == 1) && bIsShow != true) || ((iCurElement - iCurLine) > 1))
       {
         // A difference of 1 with the cursor off a show element, or any difference above 1, means
         // a show element lies before the cursor. For example, element 10 on line 7 gives 3. When
         // the document has more than one view, those elements may not be shown in this one, so
         // each earlier element is tested with viewShow.
         if (SystemEditorUtilities.getAllLpexViews((LpexTextEditor)_editor).length > 1) // are we sharing a page?
         {                     // if sharing page, then need more expensive logic
           // Elements are numbered from 1, and the scan stops at element 1.
           for (int i = (iCurElement - 1); i > 0; --i)
           {
             if (lpexView.viewShow(i) == true) return true;
           }
           return false;
         }
         else return true;     // not sharing page, then current location logic is easy ...
       }
     }
     else if (getId().equals(NEXT_ID))
     {
       // next error ...
        if ((iLines - iCurLine) < (iElements - iCurElement))
        {
          // Fewer lines than elements after the cursor means at least one show element follows.
          // For example, 100 lines and 104 elements with the cursor on line 50 at element 52 gives
          // 50 < 52.
          if (SystemEditorUtilities.getAllLpexViews((LpexTextEditor)_editor).length > 1) // are we sharing a page?
          {                     // if sharing page, then need more expensive logic
            for (int i = iCurElement + 1; i <= iElements; i++)
            {
              if (lpexView.viewShow(i) == true) return true;
            }
            return false;
          }
          else return true; // not sharing page, then current location logic is easy ...
        }
     }
     return  false;  // no error in the requested direction
  }

  /**
   * Perform action operation and update editor components effected
   * by the doAction of this action class
   * @param lpexView The current LpexView needed to do the error navigation.
   */
  public void doAction(LpexView lpexView)
  {
    int iCurElement = lpexView.queryInt("element");  //$NON-NLS-1$

    if (_iStyle == NEXT_ERROR)
    {
       int iElements = lpexView.queryInt("elements"); //$NON-NLS-1$

       for (int i = (iCurElement + 1); i <= iElements; i++)
       {
         // Non-show elements and this view's show elements are located in turn. Each locate moves
         // the cursor, so when no show element is found the cursor is left on the last element
         // tried.
         if (lpexView.show(i) == false || lpexView.viewShow(i) == true)
         {
           lpexView.doDefaultCommand("locate element " + i); //$NON-NLS-1$
           // queryOn("show") reports whether the element just located is a show element.
           if (lpexView.queryOn("show") == true) // stop on first error tag in current viewport
             break;
         }


       }
    }
    else if (_iStyle == PREVIOUS_ERROR)
    {
      for (int i = (iCurElement - 1); i > 0; --i)
       {
         if (lpexView.show(i) == false || lpexView.viewShow(i) == true)
         {
           lpexView.doDefaultCommand("locate element " + i); //$NON-NLS-1$
           if (lpexView.queryOn("show") == true) // stop on first error tag in current viewport
             break;
         }
       }
    }
    // scroll the viewport ...
    lpexView.doDefaultCommand("screenShow");   // $NON-NLS-1$
    // The cursor has moved, so availability is recomputed for the new position.
    setEnabled(available(lpexView));
  }

  /**
   * Actually do the selected action.
   */
  @Override
  public void run()
  {
      // This navigates whichever view the editor has at the time of the run.
      LpexView view = ((LpexTextEditor)_editor).getLpexView();
      doAction(view);
  }

  /**
   * Register the lpex model (view)
   * @param view Lpex view for which this action class is defined.
   */
  public void registerView(LpexView view)
  {
    // define the lpex actions
    if (_iStyle == NEXT_ERROR)
    {
      // define the lpex actions
      view.defineAction(LPEX_ACTION_NEXT_ERROR, this);

      // bind the action to platform keys
      view.doCommand("set keyAction.c-period.t " + LPEX_ACTION_NEXT_ERROR); //$NON-NLS-1$
      // The same key is bound under all three suffixes, so Ctrl+period runs the action under each
      // of them.
      view.doCommand("set keyAction.c-period.p " + LPEX_ACTION_NEXT_ERROR); //$NON-NLS-1$
      view.doCommand("set keyAction.c-period.c " + LPEX_ACTION_NEXT_ERROR); //$NON-NLS-1$
    }
    else if (_iStyle == PREVIOUS_ERROR)
    {
      // define the lpex actions
      view.defineAction(LPEX_ACTION_PREV_ERROR, this);

      // bind the action to platform keys
      view.doCommand("set keyAction.c-comma.t " + LPEX_ACTION_PREV_ERROR); //$NON-NLS-1$
      view.doCommand("set keyAction.c-comma.p " + LPEX_ACTION_PREV_ERROR); //$NON-NLS-1$
      view.doCommand("set keyAction.c-comma.c " + LPEX_ACTION_PREV_ERROR); //$NON-NLS-1$
    }

    // add a listener so we can update our enabled state
    view.addLpexCursorListener(new LpexCursorListener()
    {
      // Moving to another element changes what lies before and after the cursor, so availability
      // is recomputed.
      public void elementChanged(LpexView lpexView) { setEnabled(available(lpexView)); }
    });
  }
}
