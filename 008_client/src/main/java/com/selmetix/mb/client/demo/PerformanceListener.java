/*
 * Answers load-test requests from the bus. Command 201 carries a length, and the reply is a string
 * of that many characters, which lets PerformanceTest vary the response size. Broadcasts are
 * skipped, while error messages and unexpected answers are printed and dropped. Unknown commands
 * are printed without any reply. The wrapper passed in is used only to post replies.
 */
package com.selmetix.mb.client.demo;

import com.selmetix.mb.client.Expo4Warper;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.declare.v3.PacketHeader;
import com.selmetix.mb.client.intf.IMBMessageV2Listener;

public class PerformanceListener implements IMBMessageV2Listener {
    
    private Expo4Warper warper;
    
    public PerformanceListener(Expo4Warper warper) {
        this.warper = warper;
    }    
    

    @Override
    public void OnMessage(String configName, MessageV2 message) throws Exception {
        
        if(message.getHeader().getDeliverType()==PacketHeader.DeliverType.Broadcast) {
            return;
        }
        
        if (message.isErrMsg())   {
            StringBuffer errInfo = new StringBuffer();
            message.getErrInfo(errInfo);
            System.out.println(errInfo.toString());
            return;
        }
        
        // This side only serves requests, so any answer reaching it is reported and discarded.
        if (message.getHeader().getMessageType() == PacketHeader.MessageType.Answer) {
            //收到非预期的回应消息
            System.out.println("收到非预期的回应消息");
            return;
        }
        
        int cmdid = message.getHeader().getCommandValue();
        switch(cmdid)
        {
        case  201:	// 发送固定长度（长和短），消息解析写法一致
        {
            MessageV2ReaderHelper reader = new MessageV2ReaderHelper(message);
            // Length requested by PerformanceTest.testBigMsg; zero or a negative value gives an
            // empty string.
            int msgLen = reader.readInt();
            
            //构造应答消息包
            StringBuffer data = new StringBuffer();
            // Builds msgLen copies of A, so a request for 3 yields AAA; reply size and memory grow
            // linearly with the requested length.
            for (int i=0;i<msgLen;i++)
            {
                data.append("A");
            }
            MessageV2BuilderHelper writer = new MessageV2BuilderHelper();
            writer.writeBigStr(data.toString());
            // The reply is built from the request so it is routed back, and it is posted without
            // waiting.
            MessageV2 rspMsg = message.reply();
            rspMsg.setMsgBody(writer.getMsgBody());
            warper.postMessageV2(rspMsg);
            break;
        }
        default:
        {
            // No reply is sent for unknown commands, so the sender receives no answer from here.
            System.out.println("未知请求命令：" + cmdid);
        }
            
		}
    }
    

    @Override
    public void OnMessageFromBus(String configName, PacketHeader msgHeader) {

    }

    @Override
    public  void OnMessageToBus(String configName, PacketHeader msgHeader) {
        
    }

    @Override
    public void OnEvent(String configName, int eventCode, String eventInfo) {
        StringBuilder sb = new StringBuilder(); 
        sb.append(" event code is ").append(eventCode);
        sb.append(" event info is ").append(eventInfo);
        System.out.println(sb.toString());
    }
    
}
