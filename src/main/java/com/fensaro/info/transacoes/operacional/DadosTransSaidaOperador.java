package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Informações de uma saida de operador do sistema
 */
public class DadosTransSaidaOperador extends DadosTransacaoComOperador {

	private DadoTotalOperador totalOperador;
	private DadoInt totalClientes;
    private static final long serialVersionUID = 37171260141400277L;

	/**
	 * Permite obter o total de clientes do operador
	 * @return o total de clientes
	 */
	public DadoInt getTotalClientes() {
		// Negative state means the fields are not loaded; fetch before reading.
		if (ODIObjectState < 0) { ObjectStore.fetch (this); }
		return totalClientes;
	}

	/**
	 * Permite Obter o total do operador
	 * @return o total do operador
	 */
	public DadoTotalOperador getTotalOperador() {
		if (ODIObjectState < 0) { ObjectStore.fetch (this); }
		return totalOperador;
	}


	public void resetAtualizaCampos() {
		try {
			// Reflects over fields declared in this runtime class only.
			Field campos[] = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null) {
					((Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Permite alterar o total de clientes do operador
	 * @param novoValor Novo total de clientes do operador
	 */
	public void setTotalClientes(DadoInt novoValor) {
		// Mark dirty before writing so the store persists the change.
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty (this); }
		this.totalClientes = novoValor;
	}

	/**
	 * Permite alterar o total do operador.
	 * @param novoValor Novo valor do total do operador
	 */
	public void setTotalOperador(DadoTotalOperador novoValor) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty (this); }
		this.totalOperador = novoValor;
	}
	/**
	 * Indices 1 and 2 below refer to this class's own descriptor; the superclass handles its
	 * fields through its own.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador");

	public void initializeContents(GenericObject object) {
	   ClassInfo odiclass = myOdiClassInfoInstance;
	   // Order must match this class's ClassInfo field list: totalOperador is 1, totalClientes is
	   // 2.
	   totalOperador = (DadoTotalOperador)object.getClassField(1, odiclass);
	   totalClientes = (DadoInt)object.getClassField(2, odiclass);
	   super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
	   ClassInfo odiclass = myOdiClassInfoInstance;
	   // Same index order as initializeContents, then the superclass flushes its own fields.
	   object.setClassField(1, totalOperador, odiclass);
	   object.setClassField(2, totalClientes, odiclass);
	   super.flushContents(object);
	}

	public void clearContents() {
	   totalOperador = null;
	   totalClientes = null;
	   super.clearContents();
	}

	public DadosTransSaidaOperador() {

	}

	/**
	 * Store-only constructor; fields are filled afterwards by initializeContents.
	 */
	public DadosTransSaidaOperador(ClassInfo classInfo) {
	   super(classInfo);
	}
}
