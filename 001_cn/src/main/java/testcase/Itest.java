/*
 * Contract shared by every test case: one Test entry point that may throw.
 */
package testcase;

public interface Itest {
    public void Test() throws Exception;
}
