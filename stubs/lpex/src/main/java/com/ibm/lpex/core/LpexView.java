/*
 * Stand-in for the LPEX editor class com.ibm.lpex.core.LpexView (not served by any registry), written
 * for this project from the calls of the systems editor: a document of elements shared by its views,
 * and per view a cursor, settings, user-defined actions and commands, listeners and a window.
 */
package com.ibm.lpex.core;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A view on a document. The document is a list of elements: the lines of the text, and show
 * elements (messages) that belong to one view and are not part of the text. Commands and queries
 * are strings, as the editor issues them:
 * <ul>
 * <li><code>set &lt;name&gt; [value]</code>, the settings below, and any other name as a plain
 * value; <code>set default.&lt;name&gt;</code> through doGlobalCommand</li>
 * <li><code>resequence start increment</code>: renumbers the sequence-number field of every line</li>
 * <li><code>locate element n</code>, <code>locate line n</code>, <code>locate emphasis line n</code>,
 * <code>locate all sequenceText a [to b] [c to d]</code> (keeps the matching lines visible)</li>
 * <li><code>insertShow text</code>, <code>delete [n]</code>, <code>parse</code>,
 * <code>screenShow [view]</code>, <code>undo resetChanges</code>, <code>updateProfile</code></li>
 * <li><code>compare [sequenceNumbers a b c d] [encoding e] file</code> (marks the lines that differ
 * from the file), <code>compare clear|refresh|next|previous</code></li>
 * </ul>
 * Queries: <code>lines elements line element show visible position messageText dirty readonly
 * parser sequenceNumbers sequenceNumbersFormat popup splitWindow elementClasses</code>, and
 * <code>current.&lt;name&gt;</code> (the view's setting, else the global default).
 */
public class LpexView
{
	/** Default actions by name (doDefaultAction, actionId). */
	private static final Map<String, Integer> DEFAULT_ACTIONS = new HashMap<String, Integer>();
	private static final int ACTION_FIND_NEXT = 112;
	private static final int ACTION_FIND_UP = 115;
	private static final int ACTION_CLEAR = 174;
	private static final int ACTION_SCROLL_CENTER = 180;
	private static final int ACTION_COMMAND_LINE = 181;
	private static final int ACTION_SHOW_ALL = 182;
	/** Ids of user-defined actions start here. */
	private static final int USER_ACTIONS = 1000;
	/** The class that "locate all" gives the matching lines. */
	private static final String LOCATE_ALL_CLASS = "locateAll";
	/** The class that "compare" gives the lines that differ. */
	private static final String COMPARE_CLASS = "compareDifference";

	static
	{
		DEFAULT_ACTIONS.put("findNext", ACTION_FIND_NEXT);
		DEFAULT_ACTIONS.put("findUp", ACTION_FIND_UP);
		DEFAULT_ACTIONS.put("clear", ACTION_CLEAR);
		DEFAULT_ACTIONS.put("scrollCenter", ACTION_SCROLL_CENTER);
		DEFAULT_ACTIONS.put("commandLine", ACTION_COMMAND_LINE);
		DEFAULT_ACTIONS.put("showAll", ACTION_SHOW_ALL);
	}

	/** Settings that hold when neither the view nor a global default sets them. */
	private static final Map<String, String> BUILT_IN = new HashMap<String, String>();
	static
	{
		BUILT_IN.put("sequenceNumbers", "1 0 1 0");
		BUILT_IN.put("readonly", "off");
		BUILT_IN.put("splitWindow", "off");
		BUILT_IN.put("popup", "beginSubmenu popup.sourceMenu endSubmenu separator "
				+ "beginSubmenu popup.filterViewMenu popup.showAll showAll endSubmenu");
	}

	/** Global defaults, set with "set default.name value" in doGlobalCommand. */
	private static final Map<String, String> _defaults = new HashMap<String, String>();
	private static final List<LpexView> _allViews = new ArrayList<LpexView>();

	/** One line of the text, or a show element of one view. */
	private static final class Element
	{
		String text;
		LpexView showView;
		Set<String> classes = new HashSet<String>();

		Element(String text, LpexView showView)
		{
			this.text = text;
			this.showView = showView;
		}
	}

	/** The document shared by the views opened on it. */
	private static final class Document
	{
		final List<Element> elements = new ArrayList<Element>();
		final List<LpexView> views = new ArrayList<LpexView>();
		boolean endsWithLineBreak;
		boolean dirty;
	}

	private final Document _document;
	private final Map<String, String> _settings = new HashMap<String, String>();
	private final List<String> _actionNames = new ArrayList<String>();
	private final Map<String, LpexAction> _actions = new HashMap<String, LpexAction>();
	private final Map<String, LpexCommand> _commands = new HashMap<String, LpexCommand>();
	private final List<LpexViewListener> _viewListeners = new ArrayList<LpexViewListener>();
	private final List<LpexCursorListener> _cursorListeners = new ArrayList<LpexCursorListener>();
	private LpexWindow _window;
	private int _element;
	private int _position = 1;
	/** The parameters of the last compare with a file, for "compare refresh". */
	private String _compare;

	/** A new document holding the given text, and its first view. */
	public LpexView(String text)
	{
		_document = new Document();
		setText(text);
		_element = _document.elements.isEmpty() ? 0 : 1;
		_document.views.add(this);
		_allViews.add(this);
	}

	private void setText(String text)
	{
		_document.elements.clear();
		if (text.length() > 0)
		{
			_document.endsWithLineBreak = text.endsWith("\n");
			for (String line : text.split("\r?\n", -1))
			{
				_document.elements.add(new Element(line, null));
			}
			if (_document.endsWithLineBreak)
			{
				_document.elements.remove(_document.elements.size() - 1);
			}
		}
	}

	// ---------------------------------------------------------------- document and view

	/** The text of the document: its lines, without the show elements. */
	public String text()
	{
		StringBuilder text = new StringBuilder();
		boolean first = true;
		for (Element e : _document.elements)
		{
			if (e.showView == null)
			{
				if (!first)
					text.append('\n');
				text.append(e.text);
				first = false;
			}
		}
		if (_document.endsWithLineBreak && !first)
			text.append('\n');
		return text.toString();
	}

	public int elements()
	{
		return _document.elements.size();
	}

	private int lines()
	{
		int lines = 0;
		for (Element e : _document.elements)
		{
			if (e.showView == null)
				lines++;
		}
		return lines;
	}

	private Element element(int element)
	{
		return element >= 1 && element <= elements() ? _document.elements.get(element - 1) : null;
	}

	/** The full text of an element, sequence numbers included; null when there is no such element. */
	public String elementFullText(int element)
	{
		Element e = element(element);
		return e == null ? null : e.text;
	}

	/** The element that holds the given line, or 0. */
	public int elementOfLine(int line)
	{
		int lines = 0;
		for (int i = 1; i <= elements(); i++)
		{
			if (!show(i) && ++lines == line)
				return i;
		}
		return 0;
	}

	private int lineOfElement(int element)
	{
		int lines = 0;
		for (int i = 1; i <= element && i <= elements(); i++)
		{
			if (!show(i))
				lines++;
		}
		return lines;
	}

	/** Whether the element is a show element (of any view). */
	public boolean show(int element)
	{
		Element e = element(element);
		return e != null && e.showView != null;
	}

	/** Whether the element is a show element of this view. */
	public boolean viewShow(int element)
	{
		Element e = element(element);
		return e != null && e.showView == this;
	}

	private boolean visible(int element)
	{
		Element e = element(element);
		if (e == null)
			return false;
		if (e.showView != null)
			return e.showView == this;
		Set<String> included = words(setting("includedClasses"));
		Set<String> excluded = words(setting("excludedClasses"));
		if (!included.isEmpty() && disjoint(included, e.classes))
			return false;
		return disjoint(excluded, e.classes);
	}

	private static boolean disjoint(Set<String> a, Set<String> b)
	{
		for (String s : a)
		{
			if (b.contains(s))
				return false;
		}
		return true;
	}

	private static Set<String> words(String value)
	{
		Set<String> words = new HashSet<String>();
		if (value != null)
			words.addAll(Arrays.asList(value.trim().split("\\s+")));
		words.remove("");
		return words;
	}

	/** The views open on this document. */
	public LpexView[] getLpexViews()
	{
		return _document.views.toArray(new LpexView[0]);
	}

	/** The parser of the view; the stand-in loads none. */
	public LpexParser parser()
	{
		return null;
	}

	/** Tells the view that a parser has parsed the element; without a parser nothing waits for it. */
	public void elementParsed(int element)
	{
	}

	/** The window that shows this view, once one was made for it. */
	public LpexWindow window()
	{
		return _window;
	}

	/** Shows this view in the given window; the view closes with it. */
	public void setWindow(LpexWindow window)
	{
		_window = window;
		window.setView(this);
		window.addDisposeListener(event -> {
			for (LpexViewListener l : new ArrayList<LpexViewListener>(_viewListeners))
				l.disposed(this);
			_document.views.remove(this);
			_allViews.remove(this);
		});
	}

	// ---------------------------------------------------------------- cursor

	public int currentElement()
	{
		return _element;
	}

	public void jump(int element, int position)
	{
		if (element < 1 || element > elements())
			return;
		int old = _element;
		_element = element;
		_position = Math.max(1, position);
		if (old != element)
		{
			for (LpexCursorListener l : new ArrayList<LpexCursorListener>(_cursorListeners))
				l.elementChanged(this);
		}
	}

	public void jump(LpexDocumentLocation location)
	{
		jump(location.element, location.position);
	}

	// ---------------------------------------------------------------- listeners

	public void addLpexViewListener(LpexViewListener listener)
	{
		_viewListeners.add(listener);
	}

	public void addLpexCursorListener(LpexCursorListener listener)
	{
		_cursorListeners.add(listener);
	}

	// ---------------------------------------------------------------- actions

	public void defineAction(String name, LpexAction action)
	{
		if (!_actionNames.contains(name))
			_actionNames.add(name);
		_actions.put(name, action);
	}

	/** The user-defined action of that name, or null. */
	public LpexAction action(String name)
	{
		return _actions.get(name);
	}

	/** The id of a user-defined or default action, or 0 when there is none of that name. */
	public int actionId(String name)
	{
		if (_actions.containsKey(name))
			return USER_ACTIONS + _actionNames.indexOf(name);
		Integer id = DEFAULT_ACTIONS.get(name);
		return id == null ? 0 : id.intValue();
	}

	private LpexAction userAction(int id)
	{
		int index = id - USER_ACTIONS;
		return index >= 0 && index < _actionNames.size() ? _actions.get(_actionNames.get(index)) : null;
	}

	/** Runs the action: the user-defined one with this id, else the default one. */
	public void doAction(int id)
	{
		LpexAction action = userAction(id);
		if (action != null)
			action.doAction(this);
		else
			doDefaultAction(id);
	}

	/** Runs the action, as a key or menu does, only when it is available. */
	public void triggerAction(int id)
	{
		LpexAction action = userAction(id);
		if (action != null)
		{
			if (action.available(this))
				action.doAction(this);
		}
		else if (defaultActionAvailable(id))
		{
			doDefaultAction(id);
		}
	}

	/**
	 * Whether the default action can run. The stand-in has no find command, so findNext and findUp
	 * have no search to repeat.
	 */
	public boolean defaultActionAvailable(int id)
	{
		return id == ACTION_CLEAR || id == ACTION_SCROLL_CENTER || id == ACTION_COMMAND_LINE
				|| id == ACTION_SHOW_ALL;
	}

	public void doDefaultAction(int id)
	{
		switch (id)
		{
			case ACTION_CLEAR: // temporary attributes: the message line and the emphasis
				_settings.remove("messageText");
				_settings.remove("emphasisLength");
				break;
			case ACTION_SCROLL_CENTER:
				doDefaultCommand("screenShow view");
				break;
			case ACTION_COMMAND_LINE:
				if (_window != null)
					_window.commandLine().setFocus();
				break;
			case ACTION_SHOW_ALL:
				doDefaultCommand("set includedClasses");
				doDefaultCommand("set excludedClasses");
				doDefaultCommand("screenShow view");
				break;
			default:
				break;
		}
	}

	// ---------------------------------------------------------------- commands

	public void defineCommand(String name, LpexCommand command)
	{
		_commands.put(name, command);
	}

	/** Runs a command line: a user-defined command of that name first, else the default one. */
	public boolean doCommand(String command)
	{
		String[] parts = command.trim().split("\\s+", 2);
		LpexCommand userCommand = _commands.get(parts[0]);
		if (userCommand != null)
			return userCommand.doCommand(this, parts.length > 1 ? parts[1] : "");
		return doDefaultCommand(command);
	}

	/** Runs a default command at the given location; the cursor comes back afterwards. */
	public boolean doDefaultCommand(LpexDocumentLocation location, String command)
	{
		int element = _element;
		int position = _position;
		_element = location.element;
		_position = location.position;
		try
		{
			return doDefaultCommand(command);
		}
		finally
		{
			_element = element;
			_position = position;
		}
	}

	/** Runs the built-in command; false when it is unknown or its parameters are wrong. */
	public boolean doDefaultCommand(String command)
	{
		String[] parts = command.trim().split("\\s+", 2);
		String rest = parts.length > 1 ? parts[1] : "";
		try
		{
			switch (parts[0])
			{
				case "set":
					return set(rest);
				case "resequence":
					return !queryOn("current.readonly") && resequence(rest);
				case "locate":
					return locate(rest);
				case "insertShow":
					_document.elements.add(_element, new Element(rest, this));
					return true;
				case "delete":
					return delete(rest);
				case "parse": // the stand-in loads no parser, so there is nothing to parse
					return true;
				case "screenShow":
					screenShow();
					return true;
				case "undo":
					if (rest.equals("resetChanges"))
						_document.dirty = false;
					return rest.equals("resetChanges");
				case "compare":
					return compare(rest);
				case "updateProfile":
					for (LpexViewListener l : new ArrayList<LpexViewListener>(_viewListeners))
						l.updateProfile(this);
					return true;
				default:
					return false;
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/** Runs a command for every view: "set default.name value" and "updateProfile". */
	public static void doGlobalCommand(String command)
	{
		String[] parts = command.trim().split("\\s+", 3);
		if (parts[0].equals("set") && parts.length > 1 && parts[1].startsWith("default."))
		{
			_defaults.put(parts[1].substring("default.".length()), parts.length > 2 ? parts[2] : "");
		}
		else if (parts[0].equals("updateProfile"))
		{
			for (LpexView view : new ArrayList<LpexView>(_allViews))
				view.doCommand("updateProfile");
		}
	}

	private boolean set(String parameters)
	{
		String[] parts = parameters.split("\\s+", 2);
		String name = parts[0];
		String value = parts.length > 1 ? parts[1].trim() : "";
		if (name.length() == 0)
			return false;
		switch (name)
		{
			case "dirty":
				_document.dirty = value.equals("on");
				return true;
			case "position":
				_position = Integer.parseInt(value);
				return true;
			case "sequenceNumbers":
				if (value.split("\\s+").length != 4)
					return false;
				for (String n : value.split("\\s+"))
					Integer.parseInt(n);
				break;
			default:
				break;
		}
		if (value.length() == 0)
			_settings.remove(name);
		else
			_settings.put(name, value);
		if (name.equals("messageText") && _window != null)
			_window.setMessage(value);
		if (name.equals("readonly"))
		{
			for (LpexViewListener l : new ArrayList<LpexViewListener>(_viewListeners))
				l.readonly(this);
		}
		return true;
	}

	/** The view's own value of a setting, else the global default, else the built-in one. */
	private String setting(String name)
	{
		String value = _settings.get(name);
		if (value == null)
			value = _defaults.get(name);
		if (value == null)
			value = BUILT_IN.get(name);
		return value;
	}

	/** The four numbers of the sequenceNumbers setting: number column and width, text column and width. */
	private int[] sequenceNumbers()
	{
		String[] values = setting("sequenceNumbers").split("\\s+");
		int[] numbers = new int[4];
		for (int i = 0; i < 4; i++)
			numbers[i] = Integer.parseInt(values[i]);
		return numbers;
	}

	private static String field(String text, int column, int width)
	{
		int start = Math.min(text.length(), column - 1);
		return text.substring(start, Math.min(text.length(), start + width));
	}

	/** "resequence start increment": numbers the lines start, start+increment, ... in their field. */
	private boolean resequence(String parameters)
	{
		int[] seq = sequenceNumbers();
		if (seq[1] == 0)
			return false;
		String[] values = parameters.trim().split("\\s+");
		int number = values.length > 0 && values[0].length() > 0 ? Integer.parseInt(values[0]) : 100;
		int increment = values.length > 1 ? Integer.parseInt(values[1]) : 100;
		long limit = (long) Math.pow(10, seq[1]);
		for (Element e : _document.elements)
		{
			if (e.showView != null)
				continue;
			StringBuilder text = new StringBuilder(e.text);
			while (text.length() < seq[0] - 1 + seq[1])
				text.append(' ');
			String digits = String.format("%0" + seq[1] + "d", number % limit);
			text.replace(seq[0] - 1, seq[0] - 1 + seq[1], digits);
			e.text = text.toString();
			number += increment;
		}
		_document.dirty = true;
		return true;
	}

	private boolean locate(String parameters)
	{
		String[] words = parameters.trim().split("\\s+");
		if (words.length == 2 && words[0].equals("element"))
		{
			int element = Integer.parseInt(words[1]);
			jump(element, 1);
			return element >= 1 && element <= elements();
		}
		if (words.length >= 2 && words[words.length - 2].equals("line"))
		{
			int element = elementOfLine(Integer.parseInt(words[words.length - 1]));
			jump(element, 1);
			return element > 0;
		}
		if (words.length >= 3 && words[0].equals("all") && words[1].equals("sequenceText"))
		{
			// ranges "a to b", or single values, compared as text with the text field of the lines
			List<String[]> ranges = new ArrayList<String[]>();
			for (int i = 2; i < words.length; i++)
			{
				if (i + 2 < words.length && words[i + 1].equals("to"))
				{
					ranges.add(new String[] { words[i], words[i + 2] });
					i += 2;
				}
				else
				{
					ranges.add(new String[] { words[i], words[i] });
				}
			}
			int[] seq = sequenceNumbers();
			int found = 0;
			for (Element e : _document.elements)
			{
				e.classes.remove(LOCATE_ALL_CLASS);
				if (e.showView != null)
					continue;
				String date = field(e.text, seq[2], seq[3]);
				for (String[] range : ranges)
				{
					if (date.compareTo(range[0]) >= 0 && date.compareTo(range[1]) <= 0)
					{
						e.classes.add(LOCATE_ALL_CLASS);
						found++;
						break;
					}
				}
			}
			set("includedClasses " + LOCATE_ALL_CLASS);
			return found > 0;
		}
		return false;
	}

	/**
	 * "compare [sequenceNumbers a b c d] [encoding e] file": marks the lines of the document that are
	 * not in a longest common sequence of its lines and the file's, both without their sequence-number
	 * fields (the file's as given, else none). "compare clear" removes the marks, "compare refresh"
	 * compares with the file again, "compare next|previous" goes to the next or previous mark.
	 */
	private boolean compare(String parameters)
	{
		String first = parameters.trim().split("\\s+")[0];
		if (first.equals("clear") || first.equals("refresh"))
		{
			for (Element e : _document.elements)
				e.classes.remove(COMPARE_CLASS);
			return first.equals("clear") || _compare != null && compare(_compare);
		}
		if (first.equals("next") || first.equals("previous"))
		{
			int step = first.equals("next") ? 1 : -1;
			for (int i = _element + step; i >= 1 && i <= elements(); i += step)
			{
				if (element(i).classes.contains(COMPARE_CLASS))
				{
					jump(i, 1);
					return true;
				}
			}
			return false;
		}
		int[] otherSeq = { 1, 0, 1, 0 };
		String encoding = "UTF-8";
		String file = null;
		List<String> other;
		try
		{
			LpexStringTokenizer tokens = new LpexStringTokenizer(parameters);
			while (tokens.hasMoreTokens())
			{
				String token = tokens.nextToken();
				if (token.equals("sequenceNumbers"))
				{
					for (int i = 0; i < 4; i++)
						otherSeq[i] = Integer.parseInt(tokens.nextToken());
				}
				else if (token.equals("encoding"))
					encoding = tokens.nextToken();
				else
					file = token;
			}
			other = Files.readAllLines(Paths.get(file), Charset.forName(encoding));
		}
		catch (IOException | RuntimeException e)
		{
			return false;
		}
		List<Element> lines = new ArrayList<Element>();
		for (Element e : _document.elements)
		{
			e.classes.remove(COMPARE_CLASS);
			if (e.showView == null)
				lines.add(e);
		}
		int[] seq = sequenceNumbers();
		int n = lines.size(), m = other.size();
		String[] a = new String[n], b = new String[m];
		for (int i = 0; i < n; i++)
			a[i] = withoutFields(lines.get(i).text, seq);
		for (int j = 0; j < m; j++)
			b[j] = withoutFields(other.get(j), otherSeq);
		// the common start and end, then a longest common subsequence of the rest
		int start = 0;
		while (start < n && start < m && a[start].equals(b[start]))
			start++;
		int end = 0;
		while (end < n - start && end < m - start && a[n - 1 - end].equals(b[m - 1 - end]))
			end++;
		int rows = n - start - end, columns = m - start - end;
		int[][] common = new int[rows + 1][columns + 1];
		for (int i = rows - 1; i >= 0; i--)
		{
			for (int j = columns - 1; j >= 0; j--)
				common[i][j] = a[start + i].equals(b[start + j]) ? common[i + 1][j + 1] + 1
						: Math.max(common[i + 1][j], common[i][j + 1]);
		}
		for (int i = 0, j = 0; i < rows;)
		{
			if (j < columns && a[start + i].equals(b[start + j]))
			{
				i++;
				j++;
			}
			else if (j < columns && common[i][j + 1] >= common[i + 1][j])
				j++;
			else
				lines.get(start + i++).classes.add(COMPARE_CLASS);
		}
		_compare = parameters;
		return true;
	}

	/** The text without the columns of the sequence-number fields (number column and width, text column and width). */
	private static String withoutFields(String text, int[] seq)
	{
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			int column = i + 1;
			if ((column < seq[0] || column >= seq[0] + seq[1]) && (column < seq[2] || column >= seq[2] + seq[3]))
				kept.append(text.charAt(i));
		}
		return kept.toString();
	}

	/** "delete [n]": deletes n elements (1 without a number) from the cursor on. */
	private boolean delete(String parameters)
	{
		int count = parameters.trim().length() == 0 ? 1 : Integer.parseInt(parameters.trim());
		if (_element < 1)
			return false;
		for (int i = 0; i < count && _element <= elements(); i++)
		{
			if (!show(_element) && queryOn("current.readonly"))
				return false;
			if (!show(_element))
				_document.dirty = true;
			_document.elements.remove(_element - 1);
		}
		if (_element > elements())
			jump(elements(), 1);
		return true;
	}

	private void screenShow()
	{
		for (LpexViewListener l : new ArrayList<LpexViewListener>(_viewListeners))
			l.showing(this);
		if (_window != null && !_window.isDisposed())
			_window.show(screenLines());
		for (LpexViewListener l : new ArrayList<LpexViewListener>(_viewListeners))
			l.shown(this);
	}

	/**
	 * The visible elements as the screen shows them: with sequence numbers on, the number field
	 * (and the text field as the sequenceNumbersFormat places it) before the rest of the line.
	 */
	String[] screenLines()
	{
		List<String> lines = new ArrayList<String>();
		int[] seq = sequenceNumbers();
		String format = setting("sequenceNumbersFormat");
		for (int i = 1; i <= elements(); i++)
		{
			if (!visible(i))
				continue;
			Element e = element(i);
			if (e.showView != null)
			{
				lines.add("=====> " + e.text);
			}
			else if (seq[1] == 0)
			{
				lines.add(e.text);
			}
			else
			{
				StringBuilder line = new StringBuilder(field(e.text, seq[0], seq[1]));
				String date = field(e.text, seq[2], seq[3]);
				int x = 0;
				int area = format == null ? -1 : format.indexOf(' ');
				for (int c = area; c >= 0 && c < format.length(); c++)
				{
					char f = format.charAt(c);
					line.append(f == 'X' ? (x < date.length() ? date.charAt(x++) : ' ') : f);
				}
				int textStart = Math.max(seq[0] - 1 + seq[1], seq[2] - 1 + seq[3]);
				line.append(' ').append(textStart < e.text.length() ? e.text.substring(textStart) : "");
				lines.add(line.toString());
			}
		}
		return lines.toArray(new String[0]);
	}

	// ---------------------------------------------------------------- queries

	public String query(String name)
	{
		return query(name, new LpexDocumentLocation(_element, _position));
	}

	/** A query at the given location: visible and show look at its element. */
	public String query(String name, LpexDocumentLocation location)
	{
		switch (name)
		{
			case "lines":
				return String.valueOf(lines());
			case "elements":
				return String.valueOf(elements());
			case "element":
				return String.valueOf(location.element);
			case "line":
				return String.valueOf(lineOfElement(location.element));
			case "position":
				return String.valueOf(location.position);
			case "show":
				return onOff(show(location.element));
			case "visible":
				return onOff(visible(location.element));
			case "dirty":
				return onOff(_document.dirty);
			case "parser":
				return null;
			case "elementClasses":
				return element(location.element) == null ? "" : String.join(" ", new TreeSet<String>(element(location.element).classes));
			default:
				break;
		}
		if (name.startsWith("current."))
			return setting(name.substring("current.".length()));
		return _settings.containsKey(name) ? _settings.get(name) : BUILT_IN.get(name);
	}

	private static String onOff(boolean on)
	{
		return on ? "on" : "off";
	}

	public int queryInt(String name)
	{
		try
		{
			return Integer.parseInt(query(name).trim());
		}
		catch (RuntimeException e)
		{
			return -1;
		}
	}

	public boolean queryOn(String name)
	{
		return "on".equals(query(name));
	}

	public boolean queryOn(String name, LpexDocumentLocation location)
	{
		return "on".equals(query(name, location));
	}
}
