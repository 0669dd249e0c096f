package com.belrelia.dao_wrapper.emulador;

import java.sql.SQLException;

/**
 * Access to the ICMS rates of the emulated printer's days, in the fiscal printer
 * emulator's database (see DAOEmuladorWrapper); its evolution scripts are in the folder
 * aliquotaICMS of the evolution folder.
 */
public class DAOEmuladorAliquotaICMSWrapper extends DAOEmuladorWrapper {

	private static DAOEmuladorAliquotaICMSWrapper instance;

	private DAOEmuladorAliquotaICMSWrapper() {
		super("aliquotaICMS");
	}

	public static synchronized DAOEmuladorAliquotaICMSWrapper getInstance() throws SQLException {
		if (instance == null) {
			instance = new DAOEmuladorAliquotaICMSWrapper();
		}
		instance.open();
		return instance;
	}
}
