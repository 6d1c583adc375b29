/*
 * Routes AppMsg objects by the numeric range of their message id. queryMsgType maps the id text to
 * a type; sendMessage delivers one-way messages, callMessage returns a module's string reply, and
 * callFunction loads a Function subclass by name and returns its JSON string. Module delivery
 * looks up the target Activity by name in the engine's module map and casts it to IModule.
 * Engine-range messages go to an EngineMsgService built from the same engine. The module map is
 * fetched once, in the constructor, and every later lookup reuses it.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.content.Context;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.function.Function;
import com.jalvirex.android.app_engine.interfaces.IModule;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageService {

    private AppEngine mEngine;

    /**
     * Maps a module name to its registered Activity. Every entry used here is cast to IModule, so
     * each non-null value must implement it.
     */
    private HashMap<String, Activity> mModuleInstanceMap;
    
    public final static short MSG_TYPE_INVALID			= 0x00;	// 消息类型：无效消息类型
	public final static short MSG_TYPE_ENGINE			= 0x02;	// 消息类型：平台消息类型
	public final static short MSG_TYPE_BUSINESS			= 0x03;	// 消息类型：各模块之间的会话消息
	public final static short MSG_TYPE_H5				= 0x04; // 消息类型：H5与模块之间交互的消息
	public final static short MSG_TYPE_BROADCAST		= 0x05;	// 消息类型：广播消息
	public final static short MSG_TYPE_BASE_FUNCTION	= 0x06;	// 消息类型：基础接口消息
    
    private EngineMsgService mEngineMsgService;

    public MessageService(AppEngine engine) {
        mEngine = engine;
        mModuleInstanceMap = engine.getModuleInstanceMap();
        mEngineMsgService = new EngineMsgService(engine);
    }

    /**
     * Fire-and-forget dispatch where the type from queryMsgType picks the receiver. For example,
     * id "1200" goes to the engine service, "12000" to the named module, and "2100" to every
     * module. Base-function and invalid ids are dropped without notice.
     */
    public void sendMessage(AppMsg appMsg) {
        if (appMsg != null) {
            String moduleName = appMsg.getModuleName();
            short msgType = queryMsgType(appMsg.getMsgId());
            switch (msgType) {
                case MSG_TYPE_ENGINE:
                    mEngineMsgService.onMessage(appMsg);
                    break;
                // Business and H5 messages need a target name; an empty name drops the message
                // rather than broadcasting it.
                case MSG_TYPE_BUSINESS:
                    if (!Utilities.isEmptyAsString(moduleName)) {
                        sendMessageByModule(moduleName, appMsg);
                    }
                    break;
                case MSG_TYPE_H5:
                    if (!Utilities.isEmptyAsString(moduleName)) {
                        sendMessageByModule(moduleName, appMsg);
                    }
                    break;
                case MSG_TYPE_BROADCAST:
                    broadcastMessage(appMsg);
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Synchronous counterpart of sendMessage that returns the target module's onCallMessage reply.
	 * Only business and H5 ids reach a module. Engine, broadcast, base-function and invalid ids,
	 * an empty module name, or an unregistered module all yield null.
	 */
	public String callMessage(AppMsg appMsg) {
        String result = null;
        if (appMsg != null) {
            String moduleName = appMsg.getModuleName();
            short msgType = queryMsgType(appMsg.getMsgId());
            switch (msgType) {
            case MSG_TYPE_BUSINESS:
                if (!Utilities.isEmptyAsString(moduleName)) {
                    result = callMessageByModule(moduleName, appMsg);
                }
                break;
            case MSG_TYPE_H5:
                if (!Utilities.isEmptyAsString(moduleName)) {
                    result = callMessageByModule(moduleName, appMsg);
                }
                break;
            default:
                break;
            }
        }
        return result;
    }

    /**
     * Runs a base-function request and returns either the Function's own result or a JSON object
     * holding only error_no. The codes are -101 for a null context or message, an empty id, or an
     * id outside 55000–55999; -100 when no class matches; and -102 or -103 when the class cannot
     * be instantiated.
     */
    public String callFunction(Context context, AppMsg appMsg) {
        String result = null;
        JSONObject resultJson = new JSONObject();
        if (context != null && appMsg != null && !Utilities.isEmptyAsString(appMsg.getMsgId())) {
            short msgType = queryMsgType(appMsg.getMsgId());
            if (msgType != MSG_TYPE_BASE_FUNCTION) {
                try {
					resultJson.put(Function.ERROR_NO, Function.ERROR_REQUEST_INVALID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                result = resultJson.toString();
            } else {
                // The class name is the fixed prefix plus the raw id text, so id "55200" loads
                // Function55200 in the impl package. Each base function therefore needs a subclass
                // named this way with an accessible no-arg constructor.
                String functionName = Function.BASE_CLASS + appMsg.getMsgId();
                Class mFuncClass = null;
                try {
                    mFuncClass = Class.forName(functionName);
                } catch (ClassNotFoundException e) {
                    Logger.info(AppEngine.class, "未找到对应的Function：" + functionName);
                    try {
						resultJson.put(Function.ERROR_NO, Function.ERROR_FUNCTION_NOT_FOUND);
					} catch (JSONException e1) {
					}
                    result = resultJson.toString();
                    return result;
                }
                if (mFuncClass != null) {
                    try {
                        Function func = (Function) mFuncClass.newInstance();
                        // The caller's Context is passed together with the engine's own app
                        // context, and the function reads its arguments from the message's JSON
                        // payload.
                        result = func.invoke(context, mEngine.getAppContext(), appMsg.getMessage());
                    } catch (InstantiationException e) {
                        Logger.info(AppEngine.class, "InstantiationException：" + functionName);
                        try {
							resultJson.put(Function.ERROR_NO, Function.ERROR_INSTANTIATION_EXCEPTION);
						} catch (JSONException e1) {
						}
                        result = resultJson.toString();
                    } catch (IllegalAccessException e) {
                        Logger.info(AppEngine.class, "IllegalAccessException：" + functionName);
                        try {
							resultJson.put(Function.ERROR_NO, Function.ERROR_ILLEGAL_ACCESS_EXCEPTION);
						} catch (JSONException e1) {
						}
                        result = resultJson.toString();
                    }
                } else {
                    try {
						resultJson.put(Function.ERROR_NO, Function.ERROR_FUNCTION_NOT_FOUND);
					} catch (JSONException e) {
					}
                    result = resultJson.toString();
                }
            }
        } else {
            try {
				resultJson.put(Function.ERROR_NO, Function.ERROR_REQUEST_INVALID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            result = resultJson.toString();
        }
        return result;
    }

    /**
     * Delivers to one module only when the name is registered and its Activity is non-null;
     * otherwise the message is ignored without error.
     */
    public void sendMessageByModule(String moduleName, AppMsg appMsg) {
        if (moduleName != null) {
            if (mModuleInstanceMap.containsKey(moduleName)) {
                Activity moduleInstance = mModuleInstanceMap.get(moduleName);
                if (moduleInstance != null) {
                    ((IModule) moduleInstance).onMessage(appMsg);
                }
            }
        }
    }

    public String callMessageByModule(String moduleName, AppMsg appMsg) {
        if (moduleName != null) {
            if (mModuleInstanceMap.containsKey(moduleName)) {
                Activity moduleInstance = mModuleInstanceMap.get(moduleName);
                if (moduleInstance != null) {
                    return ((IModule) moduleInstance).onCallMessage(appMsg);
                }
            }
        }
        return null;
    }

    /**
     * Hands the same AppMsg object to every registered module that has a non-null Activity, in
     * HashMap iteration order, which is unspecified.
     */
    public void broadcastMessage(AppMsg appMsg) {
        Iterator iterKeySet = mModuleInstanceMap.keySet().iterator();
        while (iterKeySet.hasNext()) {
            String moduleName = iterKeySet.next().toString();
            Activity moduleInstance = mModuleInstanceMap.get(moduleName);
            if (moduleInstance != null) {
                ((IModule) moduleInstance).onMessage(appMsg);
            }
        }
    }
    
	/**
	 * Maps an id string to a message type by numeric range. Text that Integer.valueOf cannot
	 * parse, including null, gives MSG_TYPE_INVALID, as do ids outside every range, e.g. "5000" or
	 * "-1".
	 */
	public short queryMsgType(String strMsgId) {
		short type = MSG_TYPE_INVALID;
        int msgId = 0;
        try {
            msgId = Integer.valueOf(strMsgId);
        } catch (NumberFormatException e) {
            return type;
        }
		if (msgId >=1000 && msgId < 2000) {
			type = MSG_TYPE_ENGINE;
		}else if (msgId >=2000 && msgId < 3000) {
			type = MSG_TYPE_BROADCAST;
		}else if (msgId >= 10000 && msgId < 20000) {
			type = MSG_TYPE_BUSINESS;
		}else if (msgId >= 55000 && msgId <= 55999) {
			type = MSG_TYPE_BASE_FUNCTION;
		}else if (msgId >= 50000 && msgId < 60000) {
			type = MSG_TYPE_H5;
		}
		return type;
	}
}
