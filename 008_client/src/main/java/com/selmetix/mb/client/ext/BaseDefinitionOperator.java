/*
 * Converts between API call arguments and the request and response parameter trees described by
 * the API definitions. Callers check input or output argument arrays against an APIFunction, get
 * request and response parameter sets from prepareParameters, then either fill one with
 * bindingParameters or read plain Java values back out of one with bindingArguments. Both binding
 * directions walk the definition's APIParam list and the parameter list side by side by index, and
 * recurse into complex and array parameters. Complex objects are read and written field by field
 * through reflection, and enum types are resolved through their integer value field.
 */
package com.selmetix.mb.client.ext;

import com.selmetix.mb.client.comm.exception.Binding2ParameterException;
import com.selmetix.mb.client.comm.exception.Output4rParameterException;
import com.selmetix.mb.client.declare.v3.apiconfig.APIFunction;
import com.selmetix.mb.client.declare.v3.apiconfig.APIParam;
import com.selmetix.mb.client.ext.declare.BindingItem;
import com.selmetix.mb.client.ext.declare.BindingItems;
import com.selmetix.mb.client.ext.declare.Definitions;
import com.selmetix.mb.client.ext.declare.parameter.ArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.ComplexParameter;
import com.selmetix.mb.client.ext.declare.parameter.FunctionParameters;
import com.selmetix.mb.client.ext.declare.parameter.IParameter;
import com.selmetix.mb.client.ext.declare.parameter.IParameters;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; every method works only on its arguments and on the static lookups in
 * Definitions and BindingItems.
 */
public class BaseDefinitionOperator {
    /**
     * 检查输入参数是否与定义相符.
     * @param def API定义
     * @param inputArgs 输入参数
     * @throws IllegalArgumentException 参数错误
     */
    public void checkArguments(APIFunction def, Object[] inputArgs) throws IllegalArgumentException {
        // check inputArgs is defined
        if (def.inputArgs.param != null && def.inputArgs.param.size() == 0) {
            throw new IllegalArgumentException(" Check input argument, apiDefine inputArgs is not defined. ");
        }

        // check value not null for each object
        if (isNullObjectArray(inputArgs)) {
            throw new IllegalArgumentException(" Check input argument, each value is not null. ");
        }

        // check argument count equal to  parameters count
        if (def.inputArgs.param.size() != inputArgs.length) {
            throw new IllegalArgumentException(" Check input argument number mismatch. ");
        }

    }


    /**
     * 检查输出参数是否与定义相符.
     * @param def API定义
     * @param outputArgs 输出参数
     * @throws IllegalArgumentException 参数错误
     */
    public void checkOutputArguments(APIFunction def, Object[] outputArgs) throws IllegalArgumentException {
        // check outputArgs count equal to parameters count
        if ((def.outputArgs.param.size() > 0) && (outputArgs == null || def.outputArgs.param.size() != outputArgs.length)
                || (outputArgs != null && def.outputArgs.param.size() != outputArgs.length)) {
            throw new IllegalArgumentException(" Check output argument number mismatch. ");
        }
    }

    /**
     * 根据API函数定义构造参数列表.
     * @param def API函数定义
     * @return 参数列表 request|response
     */
    public Map<String, IParameters> prepareParameters(APIFunction def) {
        Map<String, IParameters> params = new HashMap<String, IParameters>();
        // The clone() results, not the objects Definitions returns, go under the keys "request"
        // and "response", and the binding methods then write into them.
        params.put("request", Definitions.getFunctionParameters(def.appClass,def.commandId).getInputParam().clone());
        params.put("response", Definitions.getFunctionParameters(def.appClass,def.commandId).getOutputParam().clone());
        return params;
    }

    /**
     * 参数绑定到数据对象.
     * @param args API函数定义中的参数列表
     * @param parameters 请求或应答对象
     * @param argValues 参数实际取值
     * @throws Binding2ParameterException 错误
     */
    public void bindingParameters(List<APIParam> args, IParameters parameters, Object[] argValues)
            throws Binding2ParameterException {
        try {
            // Entry i of args, of the parameter list and of argValues all describe the same
            // argument, so all three must share one order and argValues must hold at least
            // args.size() values.
            for (int i = 0; i < args.size(); i++) {
                APIParam apiParam = args.get(i);
                IParameter parameter = (IParameter) parameters.getParameters().get(i);
                Object argValue = argValues[i];
                bindingOneParameter(apiParam, parameter, argValue);
            }
        } catch (Exception e) {
            // Any failure, including index, cast or reflection errors from the recursion, is
            // rethrown with the original exception attached as its cause.
            throw new Binding2ParameterException("method bindingParameters is failure.", e);
        }
    }

    /**
     *  根据数据参数绑定到对象类型，并返回对象类型数组.
     * @param args API函数定义中的参数列表
     * @param parameters 请求或应答对象
     * @return 参数实际取值
     * @throws Output4rParameterException 错误
     */
    public Object[] bindingArguments(List<APIParam> args, IParameters parameters)
            throws Output4rParameterException {
        // The result has one slot per defined parameter, filled in definition order.
        Object[] argValues = new Object[args.size()];
        try {
            for (int i = 0; i < args.size(); i++) {
                APIParam apiParam = args.get(i);
                IParameter parameter = (IParameter) parameters.getParameters().get(i);
                argValues[i] = bindingOneArgument(apiParam, parameter);
            }
        } catch (Exception e) {
            // Here the failure's text is appended to the message instead of being attached as a
            // cause.
            throw new Output4rParameterException("method bindingArguments is failure." + e);
        }
        return argValues;
    }


    /**
     * 绑定 argument.
     *
     * @param apiParam    API定义
     * @param parameter   API配置参数
     * @return            对象
     * @throws Exception  错误
     */
    private Object bindingOneArgument(APIParam apiParam, IParameter parameter)
            throws Exception {
        // The binding is looked up in the complex table under the formatted ID; simple parameters
        // never use it, so it only has to exist for complex and array parameters.
        BindingItem bindingItem = BindingItems.getComplexItem().get(
                Definitions.formatBindingID(apiParam.bindingID));
        if (!(parameter instanceof ComplexParameter) && !(parameter instanceof ArrayParameter)) {
            // Leaf values are returned exactly as stored, with no conversion.
            return parameter.getParamValue();
        } else {
            if (parameter instanceof ComplexParameter) {
                Object result = null;
                // 复杂对象
                if (null == parameter.getParamValue()) {
                    return null;
                }
                // 实例化该对象
                if (!bindingItem.getBindingType().isEnum()) {
                    result = bindingItem.getBindingType().newInstance();
                }
                // 对类的每个成员变量赋值
                int i = 0;
                // Properties pair with child parameters by position: the i-th key of the binding's
                // insertion-ordered map goes with the i-th entry of getParams(), so both must be
                // built in the same order.
                for (String bpn : bindingItem.getProperties().keySet()) {
                    IParameter propertyParameter = (IParameter) ((ComplexParameter) parameter).getParams().get(i);
                    Object propertyValue = bindingOneArgument(bindingItem.getProperties()
                            .get(bpn), propertyParameter);
                    // For an enum binding each property value is taken as the integer code of a
                    // constant and replaces result, so with several properties the last one
                    // decides.
                    if (bindingItem.getBindingType().isEnum()) {
                        result = getEnumValue(bindingItem.getBindingType(), (Integer) propertyValue);
                    } else {
                        setValue(bindingItem.getBindingType(), result, bpn, propertyValue);
                    }
                    i++;
                }

                return result;
            } else if (parameter instanceof ArrayParameter) {
                java.util.List elements = new java.util.ArrayList();
                // The binding's property named "array" defines the element type, and every element
                // parameter is converted with it.
                APIParam elementParam = bindingItem.getProperties().get("array");
                IParameter[] elementParameters = (IParameter[]) ((ArrayParameter) parameter).getParamValue();
                if (null == elementParameters) {
                    return null;
                }
                for (int i = 0; i < elementParameters.length; i++) {
                    elements.add(bindingOneArgument(elementParam, elementParameters[i]));
                }
                // 需要将list转换为需要的type类型
                if (bindingItem.getBindingID().contains("System.Collections.Generic.List`1[[")) {
                    return elements;
                } else {
                    Object array = Array.newInstance(bindingItem.getBindingType().getComponentType(), elements.size());
                    for (int i = 0; i < Array.getLength(array); i++) {
                        Array.set(array, i, elements.get(i));
                    }
                    return array;
                }


            }
        }
        return null;
    }

    /**
     * 将参数值绑定到 parameter.
     *
     * @param apiParam  API定义
     * @param parameter API配置参数
     * @param argValue  参数实际取值
     * @throws Exception 错误
     */
    private void bindingOneParameter(APIParam apiParam, IParameter parameter, Object argValue)
            throws Exception {
        // Unlike bindingOneArgument, the binding here is resolved through
        // Definitions.getBindingItem with the raw ID.
        BindingItem bindingItem = Definitions.getBindingItem(apiParam.bindingID);

        if (!(parameter instanceof ComplexParameter) && !(parameter instanceof ArrayParameter)) {
            // Leaf parameters take the argument as is, null included.
            parameter.setParamValue(argValue);
        } else {
            if (parameter instanceof ComplexParameter) {
                // 复杂对象
                if (null == argValue) {
                    parameter.setParamValue(null);
                } else {
                    int i = 0;
                    // Each property is read from the argument object by field name and bound into
                    // the child parameter at the same position, so the map order must match
                    // getParams(); nested complex and array values recurse.
                    for (String bpn : bindingItem.getProperties().keySet()) {
                        APIParam propertyParam = bindingItem.getProperties().get(bpn);
                        Object propertyValue = getValue(bindingItem.getBindingType(), argValue, bpn);
                        IParameter propertyParameter = (IParameter) ((ComplexParameter) parameter).getParams().get(i);
                        bindingOneParameter(propertyParam, propertyParameter, propertyValue);
                        i++;
                    }
                    // TODO:对于枚举型暂没有处理
                }
            } else if (parameter instanceof ArrayParameter) {
                // The array parameter's own element parameter is a template: each element is bound
                // into its own clone() of it rather than into the template.
                IParameter elementTemplate = ((ArrayParameter) parameter).getParam();
                APIParam elementParam = bindingItem.getProperties().get("array");
                Object values = null;
                // List arguments, recognised by a generic List or java.util.List name in the
                // binding ID, become an Object array so the loop below can index lists and arrays
                // alike through java.lang.reflect.Array.
                if (bindingItem.getBindingID().contains("System.Collections.Generic.List`1[[") ||
                        bindingItem.getBindingID().contains(java.util.List.class.getName())) {
                    values = argValue == null ? null : ((java.util.List) argValue).toArray();
                } else {
                    values = argValue;
                }
                // 增加对list的支持
                IParameter[] elementParameters = null;
                // A null argument leaves the value null, and an empty one gives a zero-length
                // array; a list of two items yields two cloned, bound element parameters.
                if (values != null) {
                    elementParameters = new IParameter[Array.getLength(values)];
                    for (int i = 0; i < Array.getLength(values); i++) {
                        IParameter elementParameter = elementTemplate.clone();
                        bindingOneParameter(elementParam, elementParameter, Array.get(values, i));
                        elementParameters[i] = elementParameter;
                    }
                }

                parameter.setParamValue(elementParameters);

            }
        }
    }

    /**
     * 获取对应成员变量值.
     *
     * @param clazz      class
     * @param target     对象
     * @param memberName 成员类名
     * @return 对应成员变量值
     * @throws IllegalAccessException 当前对象没有权限访问这个类对象或者这个类对象的方法属性时引发的异常
     * @throws NoSuchFieldException   没有定义这个属性时引发的异常
     */
    private Object getValue(Class<?> clazz, Object target, String memberName)
            throws Exception {
        try {
            // getDeclaredField sees only fields declared on this exact class, so a property
            // inherited from a superclass raises NoSuchFieldException here.
            Field field = clazz.getDeclaredField(memberName);
            if (field == null) {
                throw new Exception("member not found!");
            }
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
            throw new IllegalAccessException("getValue: get class value error");
        } catch (NoSuchFieldException nsfe) {
            nsfe.printStackTrace();
            throw new NoSuchFieldException("getValue: get member variable error");
        }
    }

    /**
     * 获取结构 apiParam.
     *
     * @param appClass  appClass
     * @param commandId commandId
     * @return APIFunction
     */
    public APIFunction getAPIFunction(Integer appClass, Integer commandId) {
        // Both lookups delegate directly to Definitions with the same two keys.
        return Definitions.getAPIFunction(appClass, commandId);
    }


    /**
     * 获取结构 functionParam.
     *
     * @param appClass  appClass
     * @param commandId commandId
     * @return FunctionParameters
     */
    public FunctionParameters getFunctionParameters(Integer appClass, Integer commandId) {
        return Definitions.getFunctionParameters(appClass, commandId);
    }

    /**
     * 设置对应成员变量值.
     * @param clazz  成员域
     * @param instance 对象
     * @param name 成员名称
     * @param value 成员变量值
     * @throws NoSuchFieldException 没有该成员变量异常
     * @throws IllegalAccessException java访问异常
     */
    private void setValue(Class clazz, Object instance, String name, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        // 从类中获取到这个变量
        try {
            // Again only fields declared on clazz itself are found; a value whose type does not
            // fit the field makes field.set throw IllegalArgumentException, which is not caught
            // here.
            Field field = clazz.getDeclaredField(name);
            if (null != field) {
                field.setAccessible(true);
                field.set(instance, value);
            }
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
            throw new IllegalAccessException("setValue: set class value error");
        } catch (NoSuchFieldException nsfe) {
            nsfe.printStackTrace();
            throw new NoSuchFieldException("setValue: get member variable error");
        }

    }

    /**
     * 获取枚举值.
     * @param clazz class
     * @param value 枚举整型值
     * @return 枚举值
     */
    private Object getEnumValue(Class clazz, int value)
            throws NoSuchFieldException, IllegalAccessException {
        // Each constant's declared field named value is compared with the code, and the first
        // match is returned; an unknown code returns null.
        Object[] constants = clazz.getEnumConstants();
        try {
            // 枚举类定义的值的属性均为value
            Field valueField = clazz.getDeclaredField("value");
            for (Object constant : constants) {
                valueField.setAccessible(true);
                // The field must hold an Integer, since any other type fails this cast.
                int constantValue = (Integer) valueField.get(constant);
                if (value == constantValue) {
                    return constant;
                }
            }
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
            throw new IllegalAccessException("getEnumValue: get enum value error");
        } catch (NoSuchFieldException nsfe) {
            nsfe.printStackTrace();
            throw new NoSuchFieldException("getEnumValue: enum has no member variable -> value");
        }
        return null;
    }


    /**
     * null 检查.
     *
     * @param values 待检查值
     * @return 是null，返回true ，否则返回false
     */
    private boolean isNullObjectArray(Object[] values) {
        // Stops at the first null; an empty array returns false, and a null array throws
        // NullPointerException from the loop.
        for (Object o : values) {
            if (o == null) {
                return true;
            }
        }

        return false;
    }
}
