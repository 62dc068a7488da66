/*
 * Wraps the security engine container from WSecurityEnginePackage for device setup, login,
 * key-pair generation, public-key lookup and storing the container name. Each method fetches the
 * container again and returns the engine's result code or data unchanged. The exceptions are
 * generateKeyPair2 and saveContainerName, which turn engine exceptions into -1 and false. The
 * container name is stored as data under the key BJCAENVSN: saveContainerName writes it and
 * getContainerName reads it back.
 */
package cn.org.bjca.sdk.core.util;

import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.io.UnsupportedEncodingException;

public class ContainerHelper{

    /**
     * 获取容器名
     */
    public static String getContainerName(){

        // Returns null when nothing is stored; the bytes are decoded with the platform default
        // charset, while saveContainerName writes them as UTF-8.
        byte[] result = WSecurityEnginePackage.getConstainer().loadWSecXDataInterface().readData("BJCAENVSN");
        if(result != null){
            String data = new String(result);
            return data;
        }
        return null;
    }

    /**
     * 初始化容器
     *
     * @param name
     * @return
     */
    public static int initDevice2(String name){
        // Passes the same constant string as the first two arguments and 9 as the last, and hands
        // back the engine's code unchanged.
        int result = WSecurityEnginePackage.getConstainer().loadWSecXDevicePinInterface()
                .initDevice("eEVUTXhFVE0=", "eEVUTXhFVE0=", name, 9);
        return result;
    }
    /**
     * 登入容器
     *
     * @param password
     * @return
     */
    public static int login2(String password){
        int result = WSecurityEnginePackage.getConstainer().login(password);
        return result;
    }
    /**
     * 生成一对key
     *
     * @param name
     * @param b
     * @return
     */
    public static int generateKeyPair2(String name,String b){

        int result = -1;

        try {
            // Any existing container with this name is deleted first, so the new pair replaces it;
            // if either call throws, the result stays -1.
            WSecurityEnginePackage.getConstainer().loadWSecXDevicePinInterface().deleteContainer(name);
            result = WSecurityEnginePackage.getConstainer().loadWSecXCertContainerInterface()
                    .generateKeyPair(name, toKeyType(b));
        } catch (WSecurityEngineException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 类型转换
     *
     * @param b
     * @return
     */
    public static int toKeyType(String b) {
        int value = 1;
        // Maps "1", "2" and any unlisted string to 1, "3" and "4" to 2, and "5" to 3; a null
        // argument throws NullPointerException at equals.
        if( b.equals("1") || b.equals("2")){
            value = 1;
        }else if(b.equals("3")){
            value = 2;
        } else if(b.equals("4")){
            value = 2;
        } else if(b.equals("5")){
            value = 3;
        }else{
            value = 1;
        }
        return value;
    }

    /**
     * 通过容器  获取公钥
     * @param name
     * @param value
     * @return
     */
    public static String getPublicKey(String name,int value){
        String result = WSecurityEnginePackage.getConstainer().loadWSecXAppInterface().getPubKey(name, value);
        return result;
    }

    /**
     * 将容器名写入容器
     * @param containerName
     */
    public static boolean saveContainerName(String containerName){
        try {
            int result = WSecurityEnginePackage.getConstainer().loadWSecXDataInterface()
                    .writeData("BJCAENVSN", containerName.getBytes("UTF-8"));
            // Runs before the result check, so the container name is reloaded from storage even
            // when the write returned -1.
            WSecurityEnginePackage.getConstainer().setContainerName(getContainerName());
            // A write result of -1 or a caught exception gives false.
            if(result == Integer.valueOf("-1")){
                return false;
            }
        } catch (WSecurityEngineException e) {
            e.printStackTrace();
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
