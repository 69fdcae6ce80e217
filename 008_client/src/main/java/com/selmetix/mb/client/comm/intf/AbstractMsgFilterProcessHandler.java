/*
 * Default filtering handler: broadcast and conditional-broadcast messages are dropped, while
 * forwarded messages reach onProcessBusMessage, which subclasses supply; overriding the three
 * filter methods changes which deliver types are skipped.
 */
package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.PacketHeader;

public abstract class AbstractMsgFilterProcessHandler implements IBusMessageFilterProcessHandler {

	@Override
	public boolean filterNormal() {
		return false;
	}

	@Override
	public boolean filterBroadcast() {
		return true;
	}

	@Override
	public boolean fiterMulticastcast() {
		return true;
	}

	@Override
	public boolean filterProcess(MessageV2 message) {
		PacketHeader header = message.getHeader();
		// A filtered message returns false without calling onProcessBusMessage; deliver types
		// other than these three always reach it.
		if(header.getDeliverType() == PacketHeader.DeliverType.Broadcast && filterBroadcast()){
			return false;
		}
		if(header.getDeliverType() == PacketHeader.DeliverType.CondBroadcast && fiterMulticastcast()){
			return false;
		}
		if(header.getDeliverType() == PacketHeader.DeliverType.Forward && filterNormal()){
			return false;
		}
		return onProcessBusMessage( message);
	}

}
