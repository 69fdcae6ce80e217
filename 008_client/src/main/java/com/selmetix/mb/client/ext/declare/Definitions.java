/*
 * Loads API command definitions from a definition file and turns each command's input and output
 * parameter declarations into trees of parameter objects, cached in static tables keyed by app
 * class and command id. Type resolution runs through getBindingItem, which maps a binding id (a C#
 * or Java type name) to a BindingItem. Base types come from EBindingType, arrays and List types
 * become items with one "array" element property, and other classes are read by reflection into
 * complex items whose properties mirror their fields. addOneParameter instantiates the matching
 * parameter class and recurses through complex and array items; initDefinitions must run before
 * the getters return data.
 */
package com.selmetix.mb.client.ext.declare;

import com.selmetix.mb.client.declare.v3.CommandDefinitions;
import com.selmetix.mb.client.declare.v3.apiconfig.APIFunction;
import com.selmetix.mb.client.declare.v3.apiconfig.APIParam;
import com.selmetix.mb.client.ext.declare.lang.Char8Date;
import com.selmetix.mb.client.ext.declare.lang.FixedString;
import com.selmetix.mb.client.ext.declare.lang.HugeString;
import com.selmetix.mb.client.ext.declare.lang.annotation.DataField;
import com.selmetix.mb.client.ext.declare.lang.annotation.ExpoData;
import com.selmetix.mb.client.ext.declare.parameter.ArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.ComplexParameter;
import com.selmetix.mb.client.ext.declare.parameter.DateArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.DateParameter;
import com.selmetix.mb.client.ext.declare.parameter.FixedStringArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.FixedStringParameter;
import com.selmetix.mb.client.ext.declare.parameter.FunctionParameters;
import com.selmetix.mb.client.ext.declare.parameter.HugeStringArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.HugeStringParameter;
import com.selmetix.mb.client.ext.declare.parameter.IParameter;
import com.selmetix.mb.client.ext.declare.parameter.IParameters;
import com.selmetix.mb.client.ext.declare.parameter.SimpleParameters;
import com.selmetix.mb.client.intf.IExpo4Logger;

import java.io.NotSerializableException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class Definitions {

	public static final String MSCORELIB = "mscorlib";
	public static final String ARRAYSYMBOL = "[]";
	public static final String LISTSYMBOL = "System.Collections.Generic.List`1[[";
	public static final String ENUMFIELD = "value";
	public static final String ARRAYARG = "array";

	public static final String STRUCT = "struct";
	public static final String CSHARP_NAMESPACE_PREFIX = "Wind";
	public static final String JAVA_NAMESPACE_PREFIX = "cn.com.";

	public static final String ARRAYSYMBOL_LEFT = "[";
	public static final String ARRAYSYMBOL_RIGHT = "]";
	public static final String ENUMMETHOD = "getValue";

	/**
	 * Maps app class to command id to the function definition read from the file; initDefinitions
	 * replaces it wholesale.
	 */
	private static Hashtable<Integer, Hashtable<Integer, APIFunction>> defineMap = new Hashtable<Integer, Hashtable<Integer, APIFunction>>();
	/**
	 * Same keys as defineMap, holding the built input and output parameter trees; initParameters
	 * fills it and nothing clears it.
	 */
	private static Hashtable<Integer, Hashtable<Integer, FunctionParameters>> defineParameterMap = new Hashtable<Integer, Hashtable<Integer, FunctionParameters>>();

	/**
	 * Read once when the class initialises, so a logger handed to ExpoLogger afterwards is not
	 * seen here.
	 */
	private static IExpo4Logger logger = ExpoLogger.getLogger();
	
	/**
	 * 初始化接口定义信息
	 * 
	 * @param apiDefineFile 定义文件地址
	 * 
	 * @throws Exception
	 */
	public static void initDefinitions(String apiDefineFile) throws Exception {

		CommandDefinitions definitions = CommandDefinitions.getInstance(apiDefineFile);
		defineMap = definitions.getDefineMap();

		// Base types must be registered before initParameters, because every parameter is resolved
		// through getBindingItem, which checks the base items first.
		registerBindingItems();

		initParameters();
	}

	/**
	 * 注册基础绑定数据类型，包括基础数据类型
	 */
	private static void registerBindingItems() {
		EBindingType[] bindingTypes = EBindingType.values();
		for (EBindingType t : bindingTypes) {
			// Each constant is keyed by its own binding id, so both C# names such as
			// "System.Int32" and Java names such as "int" become base keys.
			BindingItem item = new BindingItem(t.getBindingId(), t.getBindingType(), t.getParamType());
			BindingItems.getBaseItem().put(t.getBindingId(), item);
		}
	}

	/**
	 * 初始化接口参数
	 * 
	 * @throws Exception
	 */
	private static void initParameters() throws Exception {
		if (defineMap == null || defineMap.size() == 0)
			return;

		Iterator<Integer> itor = defineMap.keySet().iterator();
		while (itor.hasNext()) {
			Integer appClass = itor.next();
			Hashtable<Integer, APIFunction> functions = defineMap.get(appClass);
			// Existing per-class tables and FunctionParameters are reused, so running this again
			// appends parameters to the lists already present instead of replacing them.
			if (defineParameterMap.get(appClass) == null)
				defineParameterMap.put(appClass, new Hashtable<Integer, FunctionParameters>());

			Iterator<Integer> itor2 = functions.keySet().iterator();
			while (itor2.hasNext()) {
				Integer commandId = itor2.next();
				APIFunction function = functions.get(commandId);
				List<APIParam> inputAPIParams = function.inputArgs.param;
				List<APIParam> outputAPIParams = function.outputArgs.param;

				if (defineParameterMap.get(appClass).get(commandId) == null)
					defineParameterMap.get(appClass).put(commandId, new FunctionParameters());

				// Parameters are appended in the order the definition lists them.
				for (APIParam apiParam : inputAPIParams) {
					addOneParameter(defineParameterMap.get(appClass).get(commandId).getInputParam().getParameters(), apiParam);
				}

				for (APIParam apiParam : outputAPIParams) {
					addOneParameter(defineParameterMap.get(appClass).get(commandId).getOutputParam().getParameters(), apiParam);
				}

			}
		}

	}

	/**
	 * 添加一个参数定义
	 * 
	 * @param args
	 * @param a
	 * @throws Exception
	 */
	public static void addOneParameter(List<IParameter> args, APIParam a) throws Exception {
		BindingItem b = getBindingItem(a.bindingID);
		
		// An unresolvable binding drops this parameter without an error, so the list ends up
		// shorter than the definition.
		if (b == null) return;

		// The parameter class is chosen by the binding item and built reflectively through its
		// String-name constructor.
		IParameter p = createInstance(b.getParamType(), a.name);
		if (p instanceof FixedStringParameter) {
			((FixedStringParameter) p).setSize(a.fixedSize);
		} else if (p instanceof FixedStringArrayParameter) {
			((FixedStringArrayParameter)p).setSize(a.fixedSize);
		} else if (p instanceof ComplexParameter) {
			ComplexParameter cp = (ComplexParameter) p;
			// Any non-primitive binding type counts as a class here.
			cp.setClass(!b.getBindingType().isPrimitive());
			cp.setStruct(b.isStruct());
			// Each property is resolved recursively into the complex parameter's own list; the
			// child just appended (the last element) is then flagged as a string when it is a
			// fixed, huge or date string kind, single or array. Only children of complex types get
			// this flag.
			for (String bpn : b.getProperties().keySet()) {
				List<IParameter> psl = cp.getParams();
				addOneParameter(psl, b.getProperties().get(bpn));
				
				if (psl.get(psl.size() - 1) instanceof FixedStringParameter) {
					((FixedStringParameter) psl.get(psl.size() - 1)).setStr(true);
				} else if (psl.get(psl.size() - 1) instanceof HugeStringParameter) {
					((HugeStringParameter) psl.get(psl.size() - 1)).setStr(true);
				} else if (psl.get(psl.size() - 1) instanceof DateParameter) {
					((DateParameter) psl.get(psl.size() - 1)).setStr(true);
				} else if (psl.get(psl.size() - 1) instanceof FixedStringArrayParameter) {
					((FixedStringArrayParameter) psl.get(psl.size() - 1)).setStr(true);
				} else if (psl.get(psl.size() - 1) instanceof HugeStringArrayParameter) {
					((HugeStringArrayParameter) psl.get(psl.size() - 1)).setStr(true);
				} else if (psl.get(psl.size() - 1) instanceof DateArrayParameter) {
					((DateArrayParameter) psl.get(psl.size() - 1)).setStr(true);
				}
			}
		} else if (p instanceof ArrayParameter) {
			((ArrayParameter) p).setFixedSize(a.fixedSize);
			// Array items built by getBindingItem always store their element under the "array"
			// key, so a missing entry means the binding item is not an array definition.
			APIParam ba = b.getProperties().get(ARRAYARG);
			if (ba == null) {
				throw new Exception("missing element definition for array type " + b.getBindingType().toString());
			}
			BindingItem bItem = getBindingItem(ba.bindingID);
			if(bItem == null)
				return;
			
			// Element template, created with an empty name.
			IParameter cp = createInstance(bItem.getParamType(), "");

			// For complex elements, the recursion on the element APIParam adds one fully built
			// parameter to this temporary container, and that first child becomes the element
			// template; the container itself is not kept.
			if (cp instanceof ComplexParameter) {
				ComplexParameter cxp = ((ComplexParameter) cp);
				cxp.setStruct(bItem.isStruct());

				addOneParameter(cxp.getParams(), ba);
				((ArrayParameter) p).setParam(cxp.getParams().get(0));
			} else {

				((ArrayParameter) p).setParam(cp);
				// String's array, every array's item's size are the same, it`s
				// the max size
				if (cp instanceof FixedStringParameter) {
					((FixedStringParameter) cp).setSize(a.fixedSize);
				}
			}
		}

		args.add(p);
	}

	/**
	 * Builds a standalone parameter list from any APIParam list without touching the cached
	 * tables; unresolvable entries are skipped.
	 */
	public static IParameters constructParameters(List<APIParam> arguments) throws Exception {
		IParameters args = new SimpleParameters();
		for (int i = 0; i < arguments.size(); i++) {
			APIParam a = arguments.get(i);
			addOneParameter(args.getParameters(), a);
		}

		return args;
	}

	/**
	 * 获得绑定ID对应的绑定信息，如果不存在，创建
	 * 
	 * @param bindingID
	 * @return
	 * @throws Exception
	 */
	public static BindingItem getBindingItem(String bindingID) throws Exception {
	
		BindingItem b = null;
		
		// For example "System.Int32, mscorlib" becomes "System.Int32".
		String id = formatBindingID(bindingID); // 去除无用的dll信息

		String cSharpBindingId = null;
		// Lookup order: base items by C# id or Java primitive name; then a Java class name mapped
		// to its C# id, e.g. "java.lang.String" to "System.String"; then complex items built
		// earlier. Only misses reach reflection.
		if (BindingItems.getBaseItem().get(id) != null) { // C#基础类型请求
			return BindingItems.getBaseItem().get(id);
		} else if ((cSharpBindingId = EBindingType.getCSharpBindingId(id)) != null) { // 基础类型请求
			return BindingItems.getBaseItem().get(cSharpBindingId);
		} else if ((b = BindingItems.getComplexItem().get(id)) != null) {
			return b; // 复杂数据结构
		} // 通过java类型请求
		
		BindingItem bi = new BindingItem();
		
		Class t = null;
		try {
			// List types resolve to java.util.List; the element type is recovered from the id text
			// further down.
			if (id.contains(LISTSYMBOL) || List.class.getName().equals(id)) { // List<xx>类型，转换为List类型即可
				t = List.class;
			} else if (id.contains(ARRAYSYMBOL)) { // 数组类型List
				// For example, "Wind.Comm.Quote[]" becomes cn.com.selmetix.comm.Quote, and the result
				// is that type's array class.
				String listId = convert2JavaNamespace(id.substring(0, id.indexOf(ARRAYSYMBOL)));
				
				// E.g. "System.Int32[]" gives "system.Int32", which matches INT32 ignoring case,
				// so t becomes int[].
				if ((t = EBindingType.getBindingType(listId)) != null){
					t = Array.newInstance(t, 0).getClass();
				}
				else {
					t = Array.newInstance(Class.forName(listId, true, Thread.currentThread()
							.getContextClassLoader()), 0).getClass();
				}
			} 
			else if (id.indexOf(ARRAYSYMBOL_LEFT) >= 0 && id.indexOf(ARRAYSYMBOL_RIGHT) < 0) {
				
				// A failed direct load is swallowed so that the fallback below runs.
				try {
					t = Class.forName(id, true, Thread.currentThread()
							.getContextClassLoader());
				}catch (Exception e05) {
				}
				
				if (t == null)
				{
					t = Array.newInstance(Class.forName(id.substring(1), true, Thread.currentThread().getContextClassLoader())).getClass();
				}
			} 
			else {
				 // Plain ids try the enum table first, then load the class under the converted
				 // namespace with the context class loader.
				 if ((t = EBindingType.getBindingType(id)) == null) {
					t = Class.forName(convert2JavaNamespace(id), true, Thread.currentThread().getContextClassLoader());
				}
			}
		} catch (ClassNotFoundException cnfe) {
			// A missing class is only logged; t stays null and the method returns null, so callers
			// skip the parameter.
			logger.writeLog("ClassNotFoundException: " + id + ", " + cnfe.getMessage());
			
		}
		if (t == null) return null;
		// c#带[]的为数组
		if (id.contains(LISTSYMBOL) || id.contains(ARRAYSYMBOL) 
				|| (id.indexOf(ARRAYSYMBOL_LEFT) >= 0 && id.indexOf(ARRAYSYMBOL_RIGHT) < 0)) {
			bi.setBindingID(id);

			bi.setParamType(ArrayParameter.class);
			bi.setBindingType(t);

			String originBindingID = "";
			// C# ids yield the element id cut from the text; Java array names use the component
			// type, e.g. "[I" gives "int", itself a base key.
			if (id.contains(LISTSYMBOL) || id.contains(ARRAYSYMBOL))
				originBindingID = getOriginBindingID(id);
			else
				originBindingID = t.getComponentType().getName();
			// The element is stored under "array" with size 0; addOneParameter reads it back under
			// that key.
			APIParam argument = new APIParam(ARRAYARG, originBindingID, 0);

			bi.getProperties().put(argument.name, argument);

			// Cached under the formatted id, so later requests are answered by the complex-item
			// lookup.
			BindingItems.getComplexItem().put(bi.getBindingID(), bi);

			return bi;
		}
		// Primitives are exempt; every other resolved class must implement Serializable.
		if (!t.isPrimitive() && !isDefined(t, Serializable.class)) {
			throw new NotSerializableException("not marked [Serializable]," + t.getName());
		}

		bi.setBindingID(id);
		bi.setParamType(ComplexParameter.class);
		bi.setBindingType(t);

		ExpoData expoData = (ExpoData) t.getAnnotation(ExpoData.class);
		// An @ExpoData whose type equals "struct", ignoring case, marks the item as a struct.
		if (expoData != null && STRUCT.equalsIgnoreCase(expoData.type())) {
			bi.setStruct(true);
		}

		// An enum contributes only its "value" field as a property; getDeclaredField throws
		// NoSuchFieldException when the enum has none.
		if (t.isEnum()) {
			// enum始终作为ComplexParameter，从“value”中获得。
			createArgumentFromField(bi, t.getDeclaredField(ENUMFIELD));
		} else {
			// Only the class's own declared fields are read, not inherited ones.
			for (Field info : t.getDeclaredFields()) {
				if (isDefined(info)) {
					createArgumentFromField(bi, info);
				}
			}
		}

		// Complex items are cached only after all their properties are added.
		BindingItems.getComplexItem().put(bi.getBindingID(), bi);

		return bi;
	}

	/**
	 * Strips assembly details and spaces from a type id, keeping List ids in their generic form.
	 */
	public static String formatBindingID(String fullTypeName) {
		if (fullTypeName.contains(LISTSYMBOL)) { // List<xxxxx>
			// Cuts everything after the last "]]", dropping the List's own assembly suffix. For
			// "…List`1[[A.B.Item, Lib]], Lib2" the inner "A.B.Item,Lib" is split and the result is
			// "…List`1[[A.B.Item]]".
			String v = fullTypeName.substring(0, fullTypeName.lastIndexOf("]]") + 2);
			int p1 = v.indexOf("[[") + 2;
			int p2 = v.lastIndexOf("]]");
			String[] typeAssembly = v.substring(p1, p2).replace(" ", "").split(",");

			v = LISTSYMBOL + typeAssembly[0] + "]]";
			return v;
		}

		// Without a comma the whole id, minus spaces, is returned.
		String[] typeAssembly = fullTypeName.replace(" ", "").split(",");
		return typeAssembly[0];
	}

	/**
	 * Returns the element type id of an array or List id, keeping the assembly name unless it is
	 * MSCORELIB.
	 */
	private static String getOriginBindingID(String bindingID) {
		String[] typeAssembly = null;
		String id = bindingID;
		if (bindingID.contains(LISTSYMBOL)) {
			int p1 = bindingID.indexOf("[[") + 2;
			int p2 = bindingID.lastIndexOf("]]");
			typeAssembly = bindingID.substring(p1, p2).replace(" ", "").split(",");
			if (typeAssembly.length != 1
					&& (typeAssembly.length > 1 && !typeAssembly[1].equalsIgnoreCase(MSCORELIB))) {
				return typeAssembly[0] + ", " + typeAssembly[1];
			} else {
				return typeAssembly[0];
			}
		} else {
			typeAssembly = id.replace(" ", "").split(",");
			if (typeAssembly.length != 1
					&& (typeAssembly.length > 1 && !typeAssembly[1].equalsIgnoreCase(MSCORELIB))) {
				// Drops the trailing "[]", e.g. "A.B.Item[], Lib" gives "A.B.Item, Lib".
				return typeAssembly[0].substring(0, typeAssembly[0].length() - 2) + ", "
						+ typeAssembly[1];
			} else {
				return typeAssembly[0].substring(0, typeAssembly[0].length() - 2);
			}
		}
	}

	private static boolean isDefined(Class sub, Class base) {
		// True when sub equals base or extends or implements it.
		return base.isAssignableFrom(sub);
	}

	private static boolean isDefined(Field f) {
		// Only fields that are neither static nor transient become properties.
		int mask = Modifier.STATIC | Modifier.TRANSIENT;
		if ((f.getModifiers() & mask) == 0)
			return true;

		return false;
	}

	public static IParameter createInstance(Class paramType, String argsName) throws Exception {

		// Exceptions from a missing constructor or a failed construction propagate to the caller.
		IParameter parameter = (IParameter) paramType.getConstructor(String.class).newInstance(
				argsName);
		return parameter;
	}

	@SuppressWarnings("unchecked")
	private static void createArgumentFromField(BindingItem bi, Field f) {
		APIParam argument = null;

		DataField property = (DataField) f.getAnnotation(DataField.class);

		// Annotated String fields map to the marker class names, which getBindingItem then
		// resolves through getCSharpBindingId to the FixedString, HugeString or Char8Date entries;
		// only FixedString carries fixSize.
		if (property != null && String.class.getName().equals(f.getType().getName())) {

			if (HugeString.class.getSimpleName().equalsIgnoreCase(property.type())) {
				argument = new APIParam(f.getName(), HugeString.class.getName(), 0);
			} else if (FixedString.class.getSimpleName().equalsIgnoreCase(property.type())) {
				argument = new APIParam(f.getName(), FixedString.class.getName(),
						property.fixSize());
			} else if (Char8Date.class.getSimpleName().equalsIgnoreCase(property.type())) {
				argument = new APIParam(f.getName(), Char8Date.class.getName(), 0);
			}

		} else if (property != null && String[].class.getName().equals(f.getType().getName())) {

			if (HugeString.class.getSimpleName().equalsIgnoreCase(property.type())) {
				// Array class names such as the one for FixedString[] match the FIXEDSTRINGS,
				// HUGESTRINGS and CHAR8DATES entries.
				argument = new APIParam(f.getName(), HugeString[].class.getName(), 0);
			} else if (FixedString.class.getSimpleName().equalsIgnoreCase(property.type())) {
				argument = new APIParam(f.getName(), FixedString[].class.getName(),
						property.fixSize());
			} else if (Char8Date.class.getSimpleName().equalsIgnoreCase(property.type())) {
				argument = new APIParam(f.getName(), Char8Date[].class.getName(), 0);
			}

		} else {
			// Other fields use their type name, e.g. "[B" for byte[], which maps to
			// "System.Byte[]".
			argument = new APIParam(f.getName(), f.getType().getName(), 0);
		}
		
		// Keyed by field name, so property names equal the Java field names.
		bi.getProperties().put(f.getName(), argument);
	}

	public static FunctionParameters getFunctionParameters(Integer appClass, Integer commandId) {
		// Null before initialisation or when the app class is unknown.
		if (defineParameterMap.get(appClass) == null)
			return null;

		return defineParameterMap.get(appClass).get(commandId);
	}

	public static APIFunction getAPIFunction(Integer appClass, Integer commandId) {
		if (defineMap.get(appClass) == null)
			return null;

		return defineMap.get(appClass).get(commandId);
	}


	/**
	 * The namespace is lowercased and the class name is kept as is. "Wind" ids also get "cn.com."
	 * in front. For example, "Wind.Comm.Quote" becomes "cn.com.selmetix.comm.Quote" and "A.B.C"
	 * becomes "a.b.C". Null or blank input gives "", and a name without a dot is returned
	 * unchanged.
	 */
	public static String convert2JavaNamespace(String bindingId) {
		String result = "";
		
		if (bindingId == null || "".equals(bindingId.trim())) {
			return result;
		}
		if (bindingId.indexOf(".") < 0)
			return bindingId;
		
		String nameSpace = bindingId.substring(0, bindingId.lastIndexOf(".")).toLowerCase();
		// className keeps its leading dot, so concatenation needs no separator.
		String className = bindingId.substring(bindingId.lastIndexOf("."));
		
		String fullName = nameSpace + className;
		if (bindingId.startsWith(CSHARP_NAMESPACE_PREFIX))
			result = JAVA_NAMESPACE_PREFIX + fullName;
		else {
			result = fullName;
		}
		
		return result;
		
	}
}
