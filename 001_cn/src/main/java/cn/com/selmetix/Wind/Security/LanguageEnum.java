/*
 * Two language choices, simplified Chinese and English, ordinals 0 and 1.
 */
package cn.com.selmetix.Wind.Security;

// 语言类型：简体中文、英文
enum LanguageEnum
{
	CHS,
	EN
}
