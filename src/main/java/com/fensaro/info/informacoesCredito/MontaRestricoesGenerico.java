/*
 * Turns DadosRestricoesGenerico input into RestricoesGenerico records and drives their registry.
 * monta builds a new record for inclui, and altera loads the stored record by client id and
 * applies only the fields whose holders are flagged for change; atualiza, consulta and exclui go
 * through altera or getChave before calling CadastroRestricoesGenericos. Both monta and altera
 * require a start-of-validity date and check any form of receipt and status event they set against
 * it, looking them up in CadastroFormasRecebimento and CadastroEventos. Lookup and date failures
 * are rethrown as ExcecaoDadoInvalido with their own codes. getBancosUtilizados returns a fixed
 * list of TipoTransacaoBanco entries for each accepted operation code.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class MontaRestricoesGenerico implements IntManutencaoDados {
	/**
	 * Registry of the records themselves: altera reads from it, and the public operations persist,
	 * query and delete through it.
	 */
	CadastroRestricoesGenericos cadastroRestricoesGenericos;
	/**
	 * Used only to confirm that a status code exists as an EventoDeStatus, looked up by
	 * ChaveString, and to read that event's start date.
	 */
	private CadastroEventos cadEventos;
	/**
	 * Used only to confirm that a form of receipt id exists, looked up by ChaveInteira, and to
	 * read that form's start date.
	 */
	private CadastroFormasRecebimento cadFormas;

	/**
	 * Stores the three registries without checking them, so a null one fails only when a method
	 * first calls it.
	 */
	public MontaRestricoesGenerico(CadastroRestricoesGenericos newCadastroRestricoesGenericos, CadastroFormasRecebimento newCadastroFormas, CadastroEventos newCadastroEventos) {
		cadastroRestricoesGenericos = newCadastroRestricoesGenericos;
		cadFormas = newCadastroFormas;
		cadEventos = newCadastroEventos;
	}
	/**
	 * Changes the stored record in place and returns it without saving; atualiza does the save.
	 * The start date is checked before the lookup, the version before any field is applied, and
	 * each dependency check runs as its field is applied.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// Verificando o tipo da classe dos dados recebidos como parâmetro
		if (!(dado instanceof DadosRestricoesGenerico))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesGenerico", null, null);
		DadosRestricoesGenerico dadosRestricoesGenerico = (DadosRestricoesGenerico) dado;
		
		// Buscando a o RestricoesGenerico a ser alterado
		RestricoesGenerico restricoesGenerico=null;
		// Kept in a local because both dependency checks compare against this requested date.
		Data dataInicioValidade = null;
		// A missing date holder or a null date value is rejected with RG05 before the registry is
		// touched.
		if(((DadosGerais)dadosRestricoesGenerico).getDataInicioValidade()==null||((DadosGerais)dadosRestricoesGenerico).getDataInicioValidade().getValor()==null){
			throw new ExcecaoDadoInvalido("RG05",null,"Data de inicio de validade nao informada.");
		}
		// The requested date is read here and only compared; the stored record's start date is not
		// replaced.
		dataInicioValidade=((DadosGerais)dadosRestricoesGenerico).getDataInicioValidade().getValor();
		// The key is the client id value, and a not-found from busca propagates as
		// ExcecaoObjetoInexistente.
		restricoesGenerico = (RestricoesGenerico) cadastroRestricoesGenericos.busca(new ChaveInteira(((DadosRestricoesGenerico)dado).getIdCliente().getValor()));
		// RG06 is thrown when depoisSemHora returns true for the requested date against the stored
		// record's start date.
		if(((DadosGerais)dadosRestricoesGenerico).getDataInicioValidade().getValor().depoisSemHora(restricoesGenerico.getDataInicioValidade())){
			throw new ExcecaoDadoInvalido("RG06");
		}
		
		// Caso checaVersao=true, então efetua-se a checagem de versão entre o
		// RestricoesGenerico encontrado e os dados recebidos
		if (!checaVersao || restricoesGenerico.getNumeroVersao() == ((DadosGerais)dadosRestricoesGenerico).getNumeroVersao()) {
			// Alteração dos dados, de acordo com o preenchimento ou não de seus
			// valores
			if (dadosRestricoesGenerico.getIdCliente() != null&&dadosRestricoesGenerico.getIdCliente().getAltera())
				restricoesGenerico.setIdCliente(dadosRestricoesGenerico.getIdCliente().getValor());
			// The holder must be present and flagged. The id must then exist in
			// CadastroFormasRecebimento (otherwise RE22), and a non-null form start date for which
			// antesSemHora returns true against the requested date gives RG07.
			if (dadosRestricoesGenerico.getIdFormaRecebimento() != null&&dadosRestricoesGenerico.getIdFormaRecebimento().getAltera()){
				restricoesGenerico.setIdFormaRecebimento(dadosRestricoesGenerico.getIdFormaRecebimento().getValor());
				try {
					FormasRecebimento forma = (FormasRecebimento)cadFormas.busca(new ChaveInteira(dadosRestricoesGenerico.getIdFormaRecebimento().getValor()));
					// The form is cloned before its start date is read.
					forma = (FormasRecebimento)ObjetoClonavel.clone(forma);
					// A form with no start date passes this check.
					if(forma.getDataInicioValidade()!=null&&forma.getDataInicioValidade().antesSemHora(dataInicioValidade))
						throw new ExcecaoDadoInvalido("RG07");
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("RE22");
				}
			}
			// This follows the same pattern for status: the code is looked up as a ChaveString, an
			// unknown code gives FC001, and a failing start-date comparison gives RG08.
			if (dadosRestricoesGenerico.getStatus() != null&&dadosRestricoesGenerico.getStatus().getAltera()){
				restricoesGenerico.setStatus(dadosRestricoesGenerico.getStatus().getValor());
				try {
					EventoDeStatus evento = (EventoDeStatus)cadEventos.busca(new ChaveString(dadosRestricoesGenerico.getStatus().getValor()));
					evento = (EventoDeStatus)ObjetoClonavel.clone(evento);
					if(evento.getDataInicioValidade()!=null&&evento.getDataInicioValidade().antesSemHora(dataInicioValidade))
						throw new ExcecaoDadoInvalido("RG08");
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("FC001");
				}
			}

			// Tratamento das exceções de valor inválido
			try {
				// The stored last-change date is replaced only when the holder exists, is flagged,
				// and carries a non-null value; otherwise it is kept.
				if (((DadosGerais)dadosRestricoesGenerico).getDataUltimaAlteracao() != null &&((DadosGerais)dadosRestricoesGenerico).getDataUltimaAlteracao().getAltera() && ((DadosGerais)dadosRestricoesGenerico).getDataUltimaAlteracao().getValor() != null)
					((ObjetoCadastro)restricoesGenerico).setDataUltimaAlteracao(((DadosGerais)dadosRestricoesGenerico).getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				// A date rejected by the setter reaches the caller as ExcecaoDadoInvalido wrapping
				// the original.
				throw new ExcecaoDadoInvalido(e);
			}

		} else
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		// The record is returned unsaved; a caller that skips atualiza leaves the registry without
		// the change.
		return restricoesGenerico;
	}

	/**
	 * Saves only after altera succeeds, so any validation, version or lookup error thrown there
	 * means atualiza never reaches the registry.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		// Verificando o tipo da classe dos dados recebidos como parâmetro
		if (!(dado instanceof DadosRestricoesGenerico))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesGenerico", null, null);

		// Alterando os dados do RestricoesGenerico
		RestricoesGenerico restricoesGenerico = (RestricoesGenerico) altera(dado, checaVersao);
		cadastroRestricoesGenericos.atualiza(restricoesGenerico);
	}

	/**
	 * Reports whether a record exists for the client id; getChave throws TG35 if the id holder is
	 * missing.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Verificando o tipo da classe dos dados recebidos como parâmetro
		if (!(dado instanceof DadosRestricoesGenerico))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesGenerico", null, null);
		ChaveInteira chave = (ChaveInteira) getChave(dado);
		return cadastroRestricoesGenericos.consulta(chave);
	}

	/**
	 * Deletes by client id. Not-found and referential-integrity errors come from the registry
	 * unchanged.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		// Verificando o tipo da classe dos dados recebidos como parâmetro
		if (!(dado instanceof DadosRestricoesGenerico))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesGenerico", null, null);
		ChaveInteira chave = (ChaveInteira) getChave(dado);
		cadastroRestricoesGenericos.exclui(chave);
	}

	/**
	 * The key is built from the client id alone. For example, an id holder with value 42 gives
	 * ChaveInteira(42). The holder's change flag is ignored here.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		// Verificando o tipo da classe dos dados recebidos como parâmetro
		if (!(dado instanceof DadosRestricoesGenerico))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesGenerico", null, null);

		// Preenchendo os campos da chave
		ChaveInteira chave = null;
		if (((DadosRestricoesGenerico)dado).getIdCliente() != null)
			chave = new ChaveInteira(((DadosRestricoesGenerico)dado).getIdCliente().getValor());
		else
			throw new ExcecaoDadoInvalido("TG35");
		return chave;
	}

	/**
	 * Every validation in monta runs before the registry is called, and the registry's duplicate
	 * check surfaces as ExcecaoObjetoJaExistente.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		// Verificando o tipo da classe dos dados recebidos como parâmetro
		if (!(dado instanceof DadosRestricoesGenerico))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesGenerico", null, null);

		// Incluindo os dados do RestricoesGenerico (a partir da chamada ao
		// método monta)
		cadastroRestricoesGenericos.inclui((RestricoesGenerico) monta(dado));
	}

	public static void main(String[] args) {
	}
	/**
	 * Unlike altera, all four inputs are mandatory, each field holder must be flagged for change,
	 * and the checks run in a fixed order: start date (RG04), client (RG01), form of receipt
	 * (RG02, RE22, RG07), then status (RG03, FC001, RG08). The first failure stops the build.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Verificando o tipo da classe dos dados recebidos como parâmetro
		if (!(dado instanceof DadosRestricoesGenerico))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesGenerico", null, null);
		DadosRestricoesGenerico dadosRestricoesGenerico = (DadosRestricoesGenerico) dado;

		// Criando um novo RestricoesGenerico a partir dos dados recebidos
		RestricoesGenerico restricoesGenerico = null;
			
		// Preenchendo os valores dos atributos do RestricoesGenerico
		int idCliente = 0;
		// These defaults never reach the constructor, because every missing field throws first.
		int idFormaRecebimento = 0;
		String status = null;
		Data dataInicioValidade = null;
		if(((DadosGerais)dadosRestricoesGenerico).getDataInicioValidade()==null||((DadosGerais)dadosRestricoesGenerico).getDataInicioValidade().getValor()==null){
			throw new ExcecaoDadoInvalido("RG04",null,"Data de início de validade nula.");
		}
		dataInicioValidade=((DadosGerais)dadosRestricoesGenerico).getDataInicioValidade().getValor();
		if (dadosRestricoesGenerico.getIdCliente() != null&&dadosRestricoesGenerico.getIdCliente().getAltera())
			idCliente = dadosRestricoesGenerico.getIdCliente().getValor();
		else throw new ExcecaoDadoInvalido("RG01");
		if (dadosRestricoesGenerico.getIdFormaRecebimento() != null&&dadosRestricoesGenerico.getIdFormaRecebimento().getAltera()){
			idFormaRecebimento = dadosRestricoesGenerico.getIdFormaRecebimento().getValor();
			try {
				FormasRecebimento forma = (FormasRecebimento)cadFormas.busca(new ChaveInteira(idFormaRecebimento));
				forma = (FormasRecebimento)ObjetoClonavel.clone(forma);
				if(forma.getDataInicioValidade()!=null&&forma.getDataInicioValidade().antesSemHora(dataInicioValidade))
					throw new ExcecaoDadoInvalido("RG07");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoDadoInvalido("RE22");
			}
		}
		else throw new ExcecaoDadoInvalido("RG02");
		if (dadosRestricoesGenerico.getStatus() != null&&dadosRestricoesGenerico.getStatus().getAltera()){
			status = dadosRestricoesGenerico.getStatus().getValor();
			try {
				EventoDeStatus evento = (EventoDeStatus)cadEventos.busca(new ChaveString(status));
				evento = (EventoDeStatus)ObjetoClonavel.clone(evento);
				if(evento.getDataInicioValidade()!=null&&evento.getDataInicioValidade().antesSemHora(dataInicioValidade))
					throw new ExcecaoDadoInvalido("RG08");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoDadoInvalido("FC001");
			}
		}
		else throw new ExcecaoDadoInvalido("RG03");
			
		// The record is created only after every check has passed; dates are applied afterwards
		// through setters that can reject them.
		restricoesGenerico = new RestricoesGenerico(idCliente, idFormaRecebimento, status);

		// Tratando a exceção ExcecaoDataInvalida
		try {
			((ObjetoCadastro)restricoesGenerico).setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
		try {
			// Only the holder is tested here, so its value is passed to the setter whether or not
			// it is flagged or null.
			if (((DadosGerais)dadosRestricoesGenerico).getDataUltimaAlteracao() != null)
				((ObjetoCadastro)restricoesGenerico).setDataUltimaAlteracao(((DadosGerais)dadosRestricoesGenerico).getDataUltimaAlteracao().getValor());
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}

		return restricoesGenerico;
	}
	/**
	 * The result depends only on operacao, and each call builds a new three-entry array.
	 */
	public TipoTransacaoBanco []getBancosUtilizados(int operacao,DadosGerais dados) throws ExcecaoParametroInvalido{
		TipoTransacaoBanco []retorno = null;
		switch (operacao){
			// Operations 1, 2 and 3 give the same list: (102,7), (100,6), (107,6).
			case 1:
				retorno = new TipoTransacaoBanco[3];
				retorno[0]=new TipoTransacaoBanco(102,7);
				retorno[1]=new TipoTransacaoBanco(100,6);
				retorno[2]=new TipoTransacaoBanco(107,6);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[3];
				retorno[0]=new TipoTransacaoBanco(102,7);
				retorno[1]=new TipoTransacaoBanco(100,6);
				retorno[2]=new TipoTransacaoBanco(107,6);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[3];
				retorno[0]=new TipoTransacaoBanco(102,7);
				retorno[1]=new TipoTransacaoBanco(100,6);
				retorno[2]=new TipoTransacaoBanco(107,6);
				break;
			// Operations 4, 6, 1005, 1006 and 1007 differ from 1 to 3 only in the first entry,
			// which is (102,6).
			case 4:
				retorno = new TipoTransacaoBanco[3];
				retorno[0]=new TipoTransacaoBanco(102,6);
				retorno[1]=new TipoTransacaoBanco(100,6);
				retorno[2]=new TipoTransacaoBanco(107,6);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[3];
				retorno[0]=new TipoTransacaoBanco(102,6);
				retorno[1]=new TipoTransacaoBanco(100,6);
				retorno[2]=new TipoTransacaoBanco(107,6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[3];
				retorno[0]=new TipoTransacaoBanco(102,6);
				retorno[1]=new TipoTransacaoBanco(100,6);
				retorno[2]=new TipoTransacaoBanco(107,6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[3];
				retorno[0]=new TipoTransacaoBanco(102,6);
				retorno[1]=new TipoTransacaoBanco(100,6);
				retorno[2]=new TipoTransacaoBanco(107,6);
				break;
			case 1007:
				retorno = new TipoTransacaoBanco[3];
				retorno[0]=new TipoTransacaoBanco(102,6);
				retorno[1]=new TipoTransacaoBanco(100,6);
				retorno[2]=new TipoTransacaoBanco(107,6);
				break;
			// Any other code, such as 5, is rejected with ExcecaoParametroInvalido.
			default:
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	
	}
}
