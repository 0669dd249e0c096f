/*
 * Adapts generic DadosGerais requests to the receipt-event registry. Each public data operation
 * first checks that the argument is a DadosEventoRecebimento, derives an integer key from its
 * code, and then reads, inserts, replaces or removes through the CadastroEventosRecebimento given
 * at construction. Building the EventoRecebimento object itself is handed to the
 * MontadorValidadorEventosRecebimento singleton, which both monta and altera use. So inclui and
 * atualiza differ only in the version check and the registry call that follows.
 * getBancosUtilizados maps an operation code to the bank transaction pairs it needs.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class MontaEventosRecebimento implements IntManutencaoDados {

	private CadastroEventosRecebimento cadEventosRecebto;
	private static MontaEventosRecebimento myInstance;

	/**
	 * Looks up the stored event by the key from getChave. When checaVersao is true, it rejects the
	 * data unless its version number equals the stored one. The result is a freshly built object,
	 * not the stored one, and nothing is saved here.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws
			ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente {

		if (!(dado instanceof DadosEventoRecebimento))
			throw new ExcecaoDadoInvalido(
				"TG40",
				"MontaEventosRecebimento",
				"Dado nao é instancia de DadosEventoRecebimento",
				null);

		ChaveInteira chaveEvento = (ChaveInteira) getChave(dado);
		// The stored event is read only for its version number.
		EventoRecebimento eventoRecebto = cadEventosRecebto.busca(chaveEvento);
		if ((checaVersao) && (eventoRecebto.getNumeroVersao() != dado.getNumeroVersao()))
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

		return MontadorValidadorEventosRecebimento.getMyInstance().montaEventoRecebimento((DadosEventoRecebimento)dado);
	}

	/**
	 * Persists the object built by altera, so the type and version checks there run before the
	 * registry is touched. A version mismatch leaves the registry unchanged.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoDadoInvalido {

		if (!(dado instanceof DadosEventoRecebimento))
			throw new ExcecaoDadoInvalido(
				"TG40",
				"MontaEventosRecebimento",
				"Dado nao é instancia de DadosEventoRecebimento", 
				null);

		EventoRecebimento evt =
			(EventoRecebimento) altera(dado, checaVersao);

		cadEventosRecebto.atualiza(evt);
	}

	public boolean consulta(DadosGerais dado)
		throws ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		boolean resultado = false;
		if (!(dado instanceof DadosEventoRecebimento))
			throw new ExcecaoDadoInvalido(
				"TG40",
				"MontaEventosRecebimento",
				"Dado nao é instancia de DadosEventoRecebimento",
				null);
		ChaveInteira chave = (ChaveInteira) getChave(dado);

		resultado = cadEventosRecebto.consulta(chave);

		return resultado;

	}

	public void exclui(DadosGerais dado)
		throws
			ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoDadoInvalido {

		if (!(dado instanceof DadosEventoRecebimento))
			throw new ExcecaoDadoInvalido("TG40",
				"MontaEventosRecebimento",
				"Dado nao é instancia de DadosEventoRecebimento",
				null);

		ChaveInteira chave = (ChaveInteira) getChave(dado);

		cadEventosRecebto.exclui(chave);
	}

	/**
	 * Metodo que retorna a chave do evento de recebimento
	 * @param dado Dado do Evento de Recebimento
	 * @return ChaveInteira, chave montada.
	 */
	public Chave getChave(DadosGerais dado)
		throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {

		if (!(dado instanceof DadosEventoRecebimento))
			throw new ExcecaoDadoInvalido(
				"TG40",
				"MontaEventosRecebimentos",
				"Dado nao é instancia de DadosEventoRecebimento",
				null);

		DadosEventoRecebimento dadoEventoRec = (DadosEventoRecebimento) dado;

		// The key is the integer value of the event code; a code whose value is 42 yields
		// ChaveInteira(42). altera, consulta and exclui all use this same key.
		return new ChaveInteira(dadoEventoRec.getCodigo().getValor());
	}

	public void inclui(DadosGerais dado)
		throws
			ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoDadoInvalido,
			ExcecaoObjetoJaExistente {

		if (!(dado instanceof DadosEventoRecebimento))
			throw new ExcecaoDadoInvalido(
				"TG40",
				"MontaEventosRecebimentos",
				"Dado nao é instancia de DadosEventoRecebimento",
				null);

		// New events go through monta, so insertion uses the same builder and validation as
		// changes. The declared ExcecaoObjetoJaExistente can only come from the registry's inclui,
		// since monta does not throw it.
		cadEventosRecebto.inclui((EventoRecebimento)monta(dado));

	}

	public static void main(String[] args) {
		

	}

	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoDadoInvalido  {
			if (!(dado instanceof DadosEventoRecebimento))
				throw new ExcecaoDadoInvalido(
					"TG40",
					"MontaEventosRecebimento",
					"Dado nao é instancia de DadosEventoRecebimento",
					null);
			return 
				MontadorValidadorEventosRecebimento.getMyInstance().montaEventoRecebimento((DadosEventoRecebimento)dado);
	}

	/**
	 * Each accepted operation code returns a one-element array. Codes 1, 2 and 3 give the pair
	 * (119, 7), and codes 6, 1005, 1006 and 1007 give (119, 6). Any other code throws
	 * ExcecaoParametroInvalido, and the dado argument is never read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(
		int operacao,
		DadosGerais dado)
		throws com.fensaro.services.exceptions.ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		switch(operacao){
			case 1 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0]= new TipoTransacaoBanco(119,7);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0]= new TipoTransacaoBanco(119,7);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0]= new TipoTransacaoBanco(119,7);
				break;
			case 6 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(119, 6);
				break;
			case 1005 :   
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(119, 6);
				break;
			case 1006:   
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(119, 6);
				break;
			case 1007:   
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(119, 6);
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}
		
		
		
		
		
		return retorno;
	}

	public MontaEventosRecebimento(CadastroEventosRecebimento novoCadEventoRecbto) {
		cadEventosRecebto = novoCadEventoRecbto;
	}

	/**
	 * Lazy shared instance: only the registry passed on the first call is kept. Later calls return
	 * that same instance even when given a different registry.
	 */
	public static MontaEventosRecebimento getMyInstance(CadastroEventosRecebimento cadastroEvento){
		if (MontaEventosRecebimento.myInstance == null) {
			MontaEventosRecebimento.myInstance = new MontaEventosRecebimento(cadastroEvento);
		}
		return MontaEventosRecebimento.myInstance;
	}
	
}
