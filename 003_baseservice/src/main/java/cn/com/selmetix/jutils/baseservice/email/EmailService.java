/*
 * Client wrappers for a remote mail scheduling service. Each method sends one synchronous command
 * under application class 1011, with the caller's userId in the command header and a fixed command
 * id from 820 to 833. The recurring sends come in pairs, an array form and a single-value form,
 * for yearly, monthly, weekly and daily schedules. Other calls clear stored requests, send at
 * once, send at a set time, or delete timed mails by sender or by subject. Each response is read
 * as an array whose first element is the success flag and whose second may hold an error message.
 */
package cn.com.selmetix.jutils.baseservice.email;

import cn.com.selmetix.jutils.exception.SendEmailException;
import cn.com.selmetix.ses.sendmail.RequestInfoEntity;

import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.ext.declare.lang.DateTime;

import org.apache.commons.lang.StringUtils;

public class EmailService
{

    /**
     * Application class shared by every command in this service; only the command id that goes
     * with it changes from method to method.
     */
    private static final int APPCLASS_EMAIL = 1011;

    /**
     * Held statically so that all methods share one proxy.
     */
    private static SimpleProxy simpleProxy = SimpleProxy.getInstance();

    /**
     * 每年发送请求
     *
     * @param userId
     * @param reqEntity
     * @param sendDateOfYearList
     * @param sendTimeList
     * @return
     * @throws Exception
     */
    public static boolean sendEveryYear(long userId, RequestInfoEntity reqEntity,
            String[] sendDateOfYearList, String[] sendTimeList) throws Exception
    {
        // The server receives the arguments by position as [request, dates, times], so reordering
        // them changes what it gets.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 820, userId), new Object[] { reqEntity,
                        sendDateOfYearList, sendTimeList });
        // A false flag becomes a SendEmailException, so this method returns only true or throws.
        if (!(Boolean) outputValues[0])
        {
            // The null test comes before the cast, and StringUtils.isEmpty treats "" as empty, so
            // a missing or blank message gives the exception with no message.
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    public static boolean sendEveryYear(long userId, RequestInfoEntity reqEntity,
            String sendDateOfYear, String sendTime) throws Exception
    {
        // Command 821 is the single-value form of 820: the same argument layout, but one date
        // string and one time string instead of arrays.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 821, userId), new Object[] { reqEntity,
                        sendDateOfYear, sendTime });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    /**
     * 每月发送请求
     *
     * @param userId
     * @param reqEntity
     * @param sendDayOfMonthList
     * @param sendTimeList
     * @return
     * @throws Exception
     */
    public static boolean sendEveryMonth(long userId, RequestInfoEntity reqEntity,
            String[] sendDayOfMonthList, String[] sendTimeList) throws Exception
    {
        // Command 822 takes arrays of days and times; 823 below takes one of each.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 822, userId), new Object[] { reqEntity,
                        sendDayOfMonthList, sendTimeList });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    public static boolean sendEveryMonth(long userId, RequestInfoEntity reqEntity,
            String sendDayOfMonth, String sendTime) throws Exception
    {
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 823, userId), new Object[] { reqEntity,
                        sendDayOfMonth, sendTime });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    /**
     * 每星期发送请求
     *
     * @param userId
     * @param reqEntity
     * @param sendDayOfMonthList
     * @param sendTimeList
     * @return
     * @throws Exception
     */
    public static boolean sendEveryWeek(long userId, RequestInfoEntity reqEntity,
            String[] sendDayOfMonthList, String[] sendTimeList) throws Exception
    {
        // The weekly schedule uses command 824 for arrays and 825 for single values, with the same
        // three-slot layout as the monthly calls.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 824, userId), new Object[] { reqEntity,
                        sendDayOfMonthList, sendTimeList });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    public static boolean sendEveryWeek(long userId, RequestInfoEntity reqEntity,
            String sendDayOfWeek, String sendTime) throws Exception
    {
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 825, userId), new Object[] { reqEntity,
                        sendDayOfWeek, sendTime });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    /**
     * 每日发送请求
     *
     * @param userId
     * @param reqEntity
     * @param sendTimeList
     * @return
     * @throws Exception
     */
    public static boolean sendEveryDay(long userId, RequestInfoEntity reqEntity,
            String[] sendTimeList) throws Exception
    {
        // The daily schedule sends no date, only the request and the times: command 826 for an
        // array, 827 for a single time.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 826, userId), new Object[] { reqEntity,
                        sendTimeList });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    public static boolean sendEveryDay(long userId, RequestInfoEntity reqEntity,
            String sendTime) throws Exception
    {
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 827, userId), new Object[] { reqEntity,
                        sendTime });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    /**
     * 删除之前某种发送类型已有的请求进行覆盖
     *
     * @param userId
     * @param system
     * @param email
     * @return
     * @throws Exception
     *             boolean
     */
    public static boolean deleteRequestInfo(long userId, String system, String email) throws Exception
    {
        // Sends only the system and email strings, with no request entity, under command 828.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 828, userId), new Object[] { system, email });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    public static boolean sendEmailImmediately(long userId, MailMessageEntity mailMsgEntity,
            String system) throws Exception
    {
        // Marshals the message to UTF-8 XML bytes before sending, so a JAXBException or a
        // NullPointerException for a null entity can surface here. This call does not read the
        // message slot, and a false flag is returned to the caller rather than thrown.
        Object[] outputValues = simpleProxy.doSynCommandProxy(new CommandHeader(APPCLASS_EMAIL,
                829, userId),
                new Object[] { mailMsgEntity.serializeToXml(), system });
        return (Boolean) outputValues[0];
    }

    public static boolean sendTimeEmail(long userId, byte[] xmlMail, DateTime sendTime,
            String system) throws Exception
    {
        // Takes mail XML the caller has already serialized, for example by
        // MailMessageEntity.serializeToXml, together with a send time, under command 830.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 830, userId), new Object[] { xmlMail, sendTime,
                        system });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    /**
     * 根据发件人地址删除定时发送的邮件
     *
     * @param userId
     * @param system
     * @param delStartSendTime
     * @param delEndSendTime
     * @param senderAddr
     * @return
     * @throws Exception
     *             boolean
     */
    public static boolean deleteTimeEmailBySenderAddr(long userId, String system,
            DateTime delStartSendTime, DateTime delEndSendTime, String senderAddr) throws Exception
    {
        // Both deletions send [system, start, end, filter] and differ only in command id and in
        // what the filter matches: 832 the sender address, 833 the subject.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 832, userId), new Object[] { system,
                        delStartSendTime, delEndSendTime, senderAddr });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

    /**
     * 根据邮件主题删除定时发送的邮件
     *
     * @param userId
     * @param system
     * @param delStartSendTime
     * @param delEndSendTime
     * @param emailSubject
     * @return
     * @throws Exception
     *             boolean
     */
    public static boolean deleteTimeEmailBySubject(long userId, String system,
            DateTime delStartSendTime, DateTime delEndSendTime, String emailSubject)
            throws Exception
    {
        // Same layout as the sender-based deletion, with the subject as the final filter argument.
        Object[] outputValues = simpleProxy.doSynCommandProxy(
                new CommandHeader(APPCLASS_EMAIL, 833, userId), new Object[] { system,
                        delStartSendTime, delEndSendTime, emailSubject });
        if (!(Boolean) outputValues[0])
        {
            if (outputValues[1] != null && !StringUtils.isEmpty((String) outputValues[1]))
            {
                throw new SendEmailException((String) outputValues[1]);
            }
            else
            {
                throw new SendEmailException();
            }

        }
        return (Boolean) outputValues[0];
    }

}
