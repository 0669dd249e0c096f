package com.belrelia.dao_wrapper.emulador;

import java.sql.SQLException;

/**
 * Access to the payment-method totals of the emulated printer's days, in the fiscal printer
 * emulator's database (see DAOEmuladorWrapper); its evolution scripts are in the folder
 * meioPagamento of the evolution folder.
 */
public class DAOEmuladorMeioPagamentoWrapper extends DAOEmuladorWrapper {

	private static DAOEmuladorMeioPagamentoWrapper instance;

	private DAOEmuladorMeioPagamentoWrapper() {
		super("meioPagamento");
	}

	public static synchronized DAOEmuladorMeioPagamentoWrapper getInstance() throws SQLException {
		if (instance == null) {
			instance = new DAOEmuladorMeioPagamentoWrapper();
		}
		instance.open();
		return instance;
	}
}
