/*
 * Builds a map from API key to ApiInfo by reflecting over an object's public methods. A method
 * qualifies if @JsApi is on it, on a same-signature method in an interface its class declares
 * directly, or on a superclass's declaration or one of that superclass's direct interfaces. The
 * category comes from @JsApi or else from the class's @JsApiCategory, and the key is built by
 * ApiKeys.build from the category and name. The result has the key-to-ApiInfo shape that
 * JsApiExecutor.registerApis merges.
 */
package com.ixtavio.cmn.jsapi.apiimpl.scanner;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.JsCallback;
import com.ixtavio.cmn.jsapi.api.annotation.JsApi;
import com.ixtavio.cmn.jsapi.api.annotation.JsApiCategory;
import com.ixtavio.cmn.jsapi.apiimpl.utils.ApiKeys;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public abstract class ApiScanner {

    /**
     * A null object gives an empty map. getMethods includes inherited public methods, so every
     * method is checked once against the whole hierarchy.
     */
    public static HashMap scanObject(Object obj){
        HashMap map = new HashMap();
        if (obj == null) {
            return map;
        }

        String categoryName = getCategory(obj);
        Method[] methods = obj.getClass().getMethods();
        for(Method method : methods){
            //非public方法，直接过滤
            if((method.getModifiers() & Modifier.PUBLIC) == 0){
                continue;
            }

            // Method annotations are not inherited through overriding, so an annotation found only
            // on a supertype's declaration needs the searches below.
            JsApi annotation = method.getAnnotation(JsApi.class);
            if(annotation != null){
                registerMethod(map, annotation, categoryName, method, obj);
                LogTool.d("ApiScanner", "found method " + method.toString() + "from " + obj.getClass().getName());
                continue;
            }
            boolean findInInterface = scanInterfaces(map, categoryName, method, obj, obj.getClass());
            if(findInInterface){
                continue;
            }

            // Climbs superclasses up to but not including Object. At each level it checks that
            // level's declaration, then its direct interfaces, and stops at the first @JsApi
            // found. The object's own method is registered, not the supertype's, so calls dispatch
            // to the override.
            Class cls = obj.getClass().getSuperclass();
            while (null != cls && Object.class != cls) {
                try{
                    Method classMethod = cls.getMethod(method.getName(), method.getParameterTypes());
                    annotation = classMethod.getAnnotation(JsApi.class);
                    if(annotation != null){
                        registerMethod(map, annotation, categoryName, method, obj);
                        LogTool.d("ApiScanner", "found method " + method.toString() + "from " + obj.getClass().getName());
                        break;
                    }
                }catch(NoSuchMethodException | SecurityException e){
                }
                findInInterface = scanInterfaces(map,categoryName,method,obj,cls);
                if(findInInterface){
                    break;
                }
                cls = cls.getSuperclass();
            }
        }
        return map;
    }

    /**
     * Looks only at interfaces cls declares directly, not their super-interfaces, and registers
     * the method for the first annotated match.
     */
    public static boolean scanInterfaces(final HashMap map, final String categoryName, Method method, Object obj, Class cls) {
        Class[] interfaces = cls.getInterfaces();
        boolean isFind = false;

        for (Class interfaceClass : interfaces) {
            try{
                Method interfaceMethod = interfaceClass.getMethod(method.getName(), method.getParameterTypes());
                JsApi jsApiAnnotation = interfaceMethod.getAnnotation(JsApi.class);
                if(jsApiAnnotation != null){
                    registerMethod(map, jsApiAnnotation, categoryName, method, obj);
                    isFind = true;
                    LogTool.d("ApiScanner", "found method " + method.toString() + "from " + interfaceClass.getName());
                    break;
                }
            }catch(NoSuchMethodException | SecurityException e){

            }
        }

        return isFind;
    }

    /**
     * An entry with an empty category or name is skipped with a warning. Two methods that resolve
     * to the same key overwrite each other, and the one scanned later wins.
     */
    public static void registerMethod(HashMap map, JsApi annotation,String categoryName, Method method, Object obj) {
        if(annotation != null){
            String category = resolveCategory(annotation, categoryName);
            String apiName = resolveName(annotation, method.getName());
            if(TextUtils.isEmpty(category) || TextUtils.isEmpty(apiName)){
                LogTool.w("ApiScanner", "jsapi category or name is empty!");
            } else{
                String api = ApiKeys.build(category, apiName);
                map.put(api,new ApiInfo(api, method, obj, isAsyncMethod(method)));
            }
        }
    }

    /**
     * Matches the JsCallback class exactly, so a last parameter of a JsCallback subclass does not
     * make the method async.
     */
    public static boolean isAsyncMethod(Method method){
        Class[] types = method.getParameterTypes();
        if(types.length > 0){
            Class lastParamType = types[types.length - 1];
            if(JsCallback.class == lastParamType){
                return true;
            }
        }
        return false;
    }

    public static String resolveCategory(JsApi annotation, String categoryName) {
        if (annotation != null) {
            String category = annotation.category();
            if(!TextUtils.isEmpty(category)){
                return category;
            }
            return categoryName;
        }

        return "";
    }

    public static String resolveName(JsApi annotation, String methodName) {
        String name = annotation.name();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return methodName;
    }
    public static String getCategory(Class cls){
        JsApiCategory jsApiCategory = (JsApiCategory)cls.getAnnotation(JsApiCategory.class);
        if(jsApiCategory != null){
            return jsApiCategory.category();
        }
        return "";
    }

    public static String getCategory(Object obj){
        if(obj != null){
            return getCategory(obj.getClass());
        }
        return "";
    }


}
