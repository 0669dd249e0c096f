package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * Vencimento definido por uma data.
 * 
 */

public class DataVenc extends Vencimento {

	/**
	 * Persisted as field 1 of DataVencClassInfo.
	 */
	private Data				data;

	private static final String	MENSAGEM1	= "DA11";

	public DataVenc(Data data) throws ExcecaoDataInvalida {
		setData(data);
	}

	/**
	 * Verifica se o objeto fornecido é igual a este objeto.
	 * 
	 * @param obj
	 *            objeto para comparação.
	 * @return true se o objeto fornecido for igual a este, senão false.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof DataVenc)) {
			return false;
		}
		DataVenc dv = (DataVenc) obj;
		if (super.equals(obj) && Procedimentos.compara(getData(), dv.getData())) {
			return true;
		}
		return false;
	}

	/**
	 * getData.
	 * 
	 * @return
	 */
	public Data getData() {
		// A negative state means the contents have not been loaded yet, so they are fetched from
		// the store before the field is read.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return data;
	}

	/**
	 * Função principal utilizada para teste das funcionalidades.
	 * 
	 * @param args
	 *            vetor de argumentos.
	 */
	public static void main(String[] args) {
		Testador t = null;
		try {
			t = new Testador("DataVenc");
			// 98 is expanded to 1998, while 996 is kept as given.
			Data data1 = new Data(14, 10, 98);
			Data data2 = new Data(16, 11, 996);
			DataVenc dVenc = new DataVenc(data1);
			t.imprime("Dia do mês do Vencimento: ", data1, dVenc.getData());
			dVenc.setData(data2);
			t.imprime("Dia do mês do Vencimento: ", data2, dVenc.getData());
			t.finaliza();
		} catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		} catch (ExcecaoP2k e) {
			try {
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
			} catch (Exception ee) {
			}
			System.exit(1);
		}
	}

	/**
	 * Altera a data de vencimento.
	 * 
	 * @param data
	 *            data de vencimento.
	 * @exception ExcecaoDataInvalida
	 *                (DA11) quando não puder obter a data de vencimento válida.
	 */
	public void setData(Data data) throws ExcecaoDataInvalida {
		// The object is marked dirty only when state bit 0x002 is set, so that the change is
		// written on commit.
		if ((ODIObjectState & 0x002) != 0) {
			ObjectStore.dirty(this);
		}
		this.data = data;
		if (data == null) {
			throw new ExcecaoDataInvalida(MENSAGEM1);
		}
	}

	/**
	 * Acessa a data de vencimento, forçando sua carga.
	 */
	public void touch() {
		Data dt = getData();
		if (dt != null) {
			dt.touch();
		}
	}

	/**
	 * Chamado após o objeto ser lido do banco de dados. Este método inicializa manualmente os campos do objeto a partir dos valores contidos no objeto
	 * genérico.
	 * 
	 * @param object
	 *            Objeto genérico
	 */
	public void initializeContents(GenericObject object) {
		// Index 1 follows the order of the fields in DataVencClassInfo.
		data = (Data) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Chamado antes do objeto ser salvo no banco de dados. Este método copia todos os campos do objeto para um objeto genérico para serem salvos no banco
	 * 
	 * @param object
	 *            Objeto genérico
	 */
	public void flushContents(GenericObject object) {
		// Uses the ClassInfo registered in the static block for this class, not one inherited from
		// Vencimento.
		ClassInfo myOdiClassInfoInstance = DataVenc.myOdiClassInfoInstance;
		object.setClassField(1, data, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Limpa os campos do objeto persistente.
	 */
	public void clearContents() {
		data = null;
		super.clearContents();
	}

	private DataVenc() {}

	static ClassInfo	myOdiClassInfoInstance;

	static {
		// The name must match getClassDescriptor in DataVencClassInfo.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DataVenc");
	}

	public DataVenc(ClassInfo info) {
		super(info);
	}

}
