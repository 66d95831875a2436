/*
 * Carries the six values of a login request as Strings, each null until set and returned unchanged
 * by its getter. No field is checked or derived from another.
 */
package com.info.eaa.dto;

public class LoginDTO {
  /**
   * RememberMe is text rather than a boolean, so "true", "1" or any other string is stored
   * verbatim. Turning it into a yes or no is up to whichever code reads it.
   */
  private   String EmailOrUserName, CompanyKey, Password, RememberMe,LoginUserType,ModuleSysName;

    public String getEmailOrUserName() {
        return EmailOrUserName;
    }

    public void setEmailOrUserName(String emailOrUserName) {
        EmailOrUserName = emailOrUserName;
    }

    public String getCompanyKey() {
        return CompanyKey;
    }

    public void setCompanyKey(String companyKey) {
        CompanyKey = companyKey;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getRememberMe() {
        return RememberMe;
    }

    public void setRememberMe(String rememberMe) {
        RememberMe = rememberMe;
    }

    public String getLoginUserType() {
        return LoginUserType;
    }

    public void setLoginUserType(String loginUserType) {
        LoginUserType = loginUserType;
    }

    public String getModuleSysName() {
        return ModuleSysName;
    }

    public void setModuleSysName(String moduleSysName) {
        ModuleSysName = moduleSysName;
    }
}
