/*
 * Registers the message module's configuration bean as messageInitialConfigure, inheriting all
 * behavior from AbstractInitialConfigure.
 */
package com.lc.ibps.cloud.message.config;

import com.lc.ibps.cloud.config.AbstractInitialConfigure;

import org.springframework.context.annotation.Configuration;

@Configuration("messageInitialConfigure")
public class InitialConfigure extends AbstractInitialConfigure {

}
