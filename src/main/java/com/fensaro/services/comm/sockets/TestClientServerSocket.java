/*
 * Sends 100 numbered test messages, each padded by StringUtil.completaString, through one
 * CSIClientSocketLegacy aimed at a local port, printing each reply and pausing 50 ms between
 * sends.
 */
package com.fensaro.services.comm.sockets;

import com.fensaro.util.StringUtil;

public class TestClientServerSocket
{
    public static void main(String[] args)
    {
        try
        { 
            CSIClientSocketLegacy client = new CSIClientSocketLegacy(
                    "127.0.0.1", 6000, 
                    "127.0.0.1", 4040, false, 
                    10000);
            
            for (int i = 0; i < 100; i++)
            {
                System.out.println(
                        client.sendMsg("TESTE CLIENT SOCKET " 
                                + i 
                                + "_" 
                                + StringUtil.completaString("", 2048, '0', false)));
                Thread.sleep(50);
            }
        } catch (Exception e)
        {
            // Because the try wraps the whole loop, the first failing send ends all remaining
            // iterations.
            e.printStackTrace();
        }
    }
}
