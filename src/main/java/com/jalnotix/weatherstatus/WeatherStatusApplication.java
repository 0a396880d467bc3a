/*
 * Starts the Spring application and, once the context is up, hands Controller.run to a background
 * scheduler so the file check repeats for as long as the process lives.
 */
package com.jalnotix.weatherstatus;

import com.jalnotix.weatherstatus.controller.Controller;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class WeatherStatusApplication {

	@Autowired
	Controller controller;

	public static void main(String[] args) {
		SpringApplication.run(WeatherStatusApplication.class, args);
		// Reached once startup and the runner finish; the runner only schedules work, so this
		// prints right away.
		System.out.println("Printing out ");
	}


	@Bean
	public CommandLineRunner commandLineRunner(ApplicationContext ctx) {
		// The executor's non-daemon thread keeps the JVM alive after this runner returns.
		return args -> {
			ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
			// Runs immediately, then every 10 minutes; one thread means runs never overlap.
			executorService.scheduleAtFixedRate(() -> {
				controller.run();
			}, 0, 10, TimeUnit.MINUTES);
		};
	}
}
