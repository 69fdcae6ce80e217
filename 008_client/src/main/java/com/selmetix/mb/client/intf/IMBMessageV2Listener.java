/*
 * The callbacks a V2 listener provides: messages, which may throw, then event codes with text, and
 * packet headers going to and from the bus.
 */
package com.selmetix.mb.client.intf;

import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.PacketHeader;

public interface IMBMessageV2Listener {

		public void OnMessage(String configName,MessageV2 message) throws Exception;
		public void OnEvent (String configName,int eventCode, String eventInfo);
	    public void OnMessageFromBus(String configName, PacketHeader headerInfo);
	    public void OnMessageToBus(String configName, PacketHeader headerInfo);
}
