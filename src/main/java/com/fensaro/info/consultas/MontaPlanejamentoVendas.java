package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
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
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.List;

public class MontaPlanejamentoVendas
	implements IntManutencaoDados {

	CadastroPlanejamentoVendas cadastroPlanejamentoVendas;
	CadastroMercadologico cadastroMercadologico;
	CadastroResumo cadastroResumo;


	public MontaPlanejamentoVendas(
		CadastroPlanejamentoVendas newCadastroPlanejamentoVendas,
		CadastroMercadologico newCadastroMercadologico,
		CadastroResumo newCadastroResumo) {

		cadastroPlanejamentoVendas = newCadastroPlanejamentoVendas;
		cadastroMercadologico = newCadastroMercadologico;
		cadastroResumo = newCadastroResumo;
	}


	/**
	 * Propagates a change in one mercadologico's planned value up through every superior level,
	 * for the same loja, mes and ano. valorAnterior is what the caller replaced; it is zero when
	 * the record is new.
	 */
	private void acumulaSupermercadologicos(
		String codMerc, CSIBigDecimal valorAnterior, CSIBigDecimal valorPlanejado, String loja, int mes,
		int ano)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		CSIDebug.println("#################################################################");
		CSIDebug.println("MontaPlanejamentoVendas -> acumulaSupermercadologicos -> Inicio");

		Mercadologico merc = null;
		PlanejamentoVendas pv = null;

		do {

			//Aqui, vamos atualizar o Planejamento de Vendas dos Supermecadologicos deste Mercadologico.
			//Esta atualizacao representa a soma do valor planejado de cada mercadologico para que
			//seja um somatorio do valor planejado de todos os segmentos inferiores do super-seguimento
			//referente a este Mercadologico.

			//Portanto, primeiramente, vamos pegar o codigo de Mercadologico Superior atual.
			try {

				CSIDebug.println("BUsca mercadologico: " + codMerc);
				// The result of the lookup is cloned, so reading getMercadologicoSuperior works on
				// a copy of the cached object.
				merc = (Mercadologico)ObjetoClonavel.clone(
					(Mercadologico)this.cadastroMercadologico.
					busca(new ChaveString(codMerc)));
				CSIDebug.println("Buscou...");
			}
			catch (ExcecaoObjetoInexistente e) {
				// A code that is referenced by planning or summaries but is missing from the
				// mercadologico register is reported as invalid data, not as not-found.
				throw new
					ExcecaoDadoInvalido(
						"EX21",
						"",
						"O mercadologico: " + codMerc +
						" existe no banco de resumos, mas nao existe no banco de produtos.",
						e);
			}

			CSIDebug.println("Pega mercadologico superior");

			//Pega o mercadologico superior ao mercadologico atual...
			merc = merc.getMercadologicoSuperior();

			if (merc == null) {

				CSIDebug.println("Nao existe Mercadologico superior: ");

				return;
			}

			CSIDebug.println("Mercadologico superior: " + merc.getCodMercadologico());

			try {

				//Agora verifica se, dentro do Banco de Planejamento de Vendas, existe um PV
				//para este mercadologico, nesta loja e mes/ano.
				CSIDebug.println("BUsca o planejamento de vendas...");

				// The key is loja + mercadologico + mes + ano joined with no separator and no zero
				// padding, so month 3 contributes "3" and month 11 contributes "11". It must match
				// the key built by getChave and by rateiaSubMercadologicos, or lookups will miss
				// existing records.
				pv = (PlanejamentoVendas)this.cadastroPlanejamentoVendas.busca(
					new ChaveString(
						loja +
						merc.getCodMercadologico() +
						String.valueOf(mes) + String.valueOf(ano)));

				//Caso exista o PV deste mercadologico, atualize o valor planejado atual.
				CSIDebug.println("Vai atualizar...");

				CSIBigDecimal valorPV = pv.getValorPlanejado();
				// Only the difference between the new and the previous value is applied, so the
				// parent keeps the sums of its other children. For example, a parent at 500 with a
				// child going from 100 to 150 becomes 500 + 150 - 100 = 550.
				pv.setValorPlanejado(
					(CSIBigDecimal)valorPV.add(valorPlanejado).subtract(valorAnterior));
				this.cadastroPlanejamentoVendas.atualiza(pv);

				CSIDebug.println("Atualizou...");
			}
			catch (ExcecaoObjetoInexistente inexistente) {

				//Se o PV nao existe, crie e inclua-o no banco de PV.
				try {

					CSIDebug.println("PV nao exista.");

					// A parent with no record yet starts from the child's difference alone. On a
					// first inclusion valorAnterior is zero, so this is the full planned value.
					CSIBigDecimal valor = valorPlanejado.subtract(valorAnterior);
					pv =
						new PlanejamentoVendas(
							loja,
							merc.getCodMercadologico(),
							valor,
							mes,
							ano);

					CSIDebug.println("Inclui");
					this.cadastroPlanejamentoVendas.inclui(pv);
				}
				catch (ExcecaoObjetoJaExistente e1) {

					throw new
						ExcecaoDadoInvalido(
							"BD01",
							"",
							"O PV:" +
							" loja:" + loja +
							" Mercadologico:" + merc.getCodMercadologico() +
							" mes:" + String.valueOf(mes) +
							" Ano:" + String.valueOf(ano),
							e1);
				}
				catch (ExcecaoMesInvalido e1) {

					throw new
						ExcecaoDadoInvalido(
							e1);
				}
				catch (ExcecaoStringInvalido e1) {

					throw new
						ExcecaoDadoInvalido(
							e1);
				}
				catch (ExcecaoAnoInvalido e1) {

					throw new
						ExcecaoDadoInvalido(
							e1);
				}
				catch (ExcecaoValorInvalido e1) {

					throw new
						ExcecaoDadoInvalido(
							e1);
				}
			}
			catch (ExcecaoValorInvalido e) {

				throw new
					ExcecaoDadoInvalido(
						e);
			}

			//Deixa o Mercadologico como ultimo codigo de mercadologico a ser atualizado
			//e tambem utilizado para pegar o mercadologico superior.
			codMerc = merc.getCodMercadologico();
		}
		while (merc != null);
	}


//======================================================================================================================
	public ObjetoCadastro altera(
		DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
//----------------------------------------------------------------------------------------------------------------------
		if ((dado != null) && (dado instanceof DadosPlanejamentoVendas) ) {

			DadosPlanejamentoVendas dadosPlanejamentoVendas = (DadosPlanejamentoVendas)dado;
			PlanejamentoVendas planejamentoVendas = null;

			/////////////
			//Checa atributo chave Data inicio validade

			//Verifica se a data de inicio de validade foi informada.
			if (dadosPlanejamentoVendas.getDataInicioValidade() != null &&
				dadosPlanejamentoVendas.getDataInicioValidade().getAltera()) {

				Data data = dadosPlanejamentoVendas.getDataInicioValidade().getValor();
				// The record must already exist; if it does not, ExcecaoObjetoInexistente
				// propagates to the caller of altera.
				planejamentoVendas = (PlanejamentoVendas)this.cadastroPlanejamentoVendas.busca(
					(ChaveString)getChave(dado));

				//Rejeita a alteracao se a data de inicio de validade informada for posterior
				//a data de inicio de validade gravada para o mesmo Planejamento de Vendas.
				if (dadosPlanejamentoVendas.getDataInicioValidade().getValor().depoisSemHora(
					planejamentoVendas.getDataInicioValidade())) {

					throw new ExcecaoDadoInvalido("PV008");
				}
				//Fim da verificacao da data de inicio de validade
				/////////////

				//Caso solicitado, verifica se a versao que o usuario esta alterando eh a mais atualizada.
				if ( (checaVersao && planejamentoVendas.getNumeroVersao() == dadosPlanejamentoVendas.getNumeroVersao()) ||
					(!checaVersao)
					) {

					/////////////
					//Checa atributo valor planejado
					//Pega o valor planejado do planejamento de vendas do dado, e verifica se ele deve
					//sofrer alteracao
					if (dadosPlanejamentoVendas.getValorPlanejado() != null	&& dadosPlanejamentoVendas.getValorPlanejado().getAltera()) {

						try {

							planejamentoVendas.setValorPlanejado(dadosPlanejamentoVendas.getValorPlanejado().getValor());
						}
						catch(ExcecaoValorInvalido e) {

							throw new ExcecaoDadoInvalido(e);
						}
					}
					//Fim da verificacao do dado valorPlanejado
					/////////////

					/////////////
					//Checa atributo data ultima alteracao
					//Caso algum dos dados tenha sofrido alteracao, altera a data da ultima alteracao
					if (dadosPlanejamentoVendas.getDataUltimaAlteracao() != null &&
						dadosPlanejamentoVendas.getDataUltimaAlteracao().getAltera()) {

						try {

							planejamentoVendas.setDataUltimaAlteracao(
								dadosPlanejamentoVendas.getDataUltimaAlteracao().getValor());
						}
						catch(ExcecaoDataInvalida e) {

							throw new ExcecaoDadoInvalido(e);
						}
					}
					//Fim da verificacao da data de ultima alteracao
					/////////////

					return (planejamentoVendas);
				}
				else {

					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
				}
			}
			else {

				throw new ExcecaoDadoInvalido(
					"PV007",
					null,
					"Data de início de validade não informada.");
			}
			//Fim da verificacao da data de inicio de validade
			/////////////
		}
		else {

			throw new ExcecaoDadoInvalido("TG40", "PlanejamentoVendas", null);
		}
	}


//======================================================================================================================
	public void atualiza(
		DadosGerais dado, boolean checaVersao)
		throws
			ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {
//----------------------------------------------------------------------------------------------------------------------

		if ((dado != null) && (dado instanceof DadosPlanejamentoVendas) ) {

			// The object that altera returns is the one written back, so validation and
			// persistence happen in a single step.
			PlanejamentoVendas planejamentoVendas = (PlanejamentoVendas)altera(dado, checaVersao);
			this.cadastroPlanejamentoVendas.atualiza(planejamentoVendas);
		}
		else {

			throw new ExcecaoDadoInvalido("TG40", "PlanejamentoVendas", null);
		}
	}



//======================================================================================================================
	public boolean consulta(
		DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {
//----------------------------------------------------------------------------------------------------------------------

		if ((dado != null) && (dado instanceof DadosPlanejamentoVendas) ) {

					//Monta a chave do cadastro com o metodo getChave().
			ChaveString chave = (ChaveString)getChave(dado);

					//Consulta a existencia do planejamento de vendas no cadastro
			return this.cadastroPlanejamentoVendas.consulta(chave);

		}
		else {

				//Caso o dado seja null ou
				//não seja um DadosPlanejamentoVendas, lança uma exceção de Objeto de
				//Transporte de Dados Inválido
			throw new ExcecaoDadoInvalido("TG40", "PlanejamentoVendas", null);
		}
	}


//======================================================================================================================
	public void exclui(
		DadosGerais dado)
		throws
			ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {
//----------------------------------------------------------------------------------------------------------------------

		if ((dado != null) && (dado instanceof DadosPlanejamentoVendas) ) {

			ChaveString chave = (ChaveString)getChave(dado);
			this.cadastroPlanejamentoVendas.exclui(chave);
		}
		else {

			throw new ExcecaoDadoInvalido("TG40", "PlanejamentoVendas", null);
		}
	}


//======================================================================================================================
	public Chave getChave(
		DadosGerais dado)
		throws ExcecaoDadoInvalido {
//----------------------------------------------------------------------------------------------------------------------

		if ((dado != null) && (dado instanceof DadosPlanejamentoVendas) )
		{

			//Cria uma chave do tipo ChaveString com loja, mercadologico, mes e ano
			ChaveString chave = new ChaveString(
				((DadosPlanejamentoVendas)dado).getLoja().getValor() +
				((DadosPlanejamentoVendas)dado).getMercadologico().getValor() +
				((DadosPlanejamentoVendas)dado).getMes().getValor() +
				((DadosPlanejamentoVendas)dado).getAno().getValor());
			return(chave);
		}
		else {

			throw new ExcecaoDadoInvalido("TG40", "PlanejamentoVendas", null);
		}
	}


//======================================================================================================================
	public void inclui(
		DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
//----------------------------------------------------------------------------------------------------------------------

		if ((dado != null) && (dado instanceof DadosPlanejamentoVendas) ) {

			// These getValor calls assume loja, mercadologico, ano, mes and valor planejado are
			// all set; the propagation below needs every one of them.
			String loja = ((DadosPlanejamentoVendas)dado).getLoja().getValor();
			String codMercadologico = ((DadosPlanejamentoVendas)dado).getMercadologico().getValor();
			int ano = ((DadosPlanejamentoVendas)dado).getAno().getValor();
			int mes = ((DadosPlanejamentoVendas)dado).getMes().getValor();
			CSIBigDecimal valorPlanejado = ((DadosPlanejamentoVendas)dado).getValorPlanejado().getValor();
			// Zero as the previous value makes the parents receive the full planned value on a
			// first inclusion.
			CSIBigDecimal valorAnterior = CSIBigDecimal.getZero();
			PlanejamentoVendas planejamentoAnterior = null;

			try {

				// The first attempt is always an insert. Only an ExcecaoObjetoJaExistente sends
				// the call down the update path, so inclui acts as insert-or-update.
				this.cadastroPlanejamentoVendas.inclui((PlanejamentoVendas)monta(dado));
				CSIDebug.println("Faz o rateio para os submercadologicos...INCLUSAO");
				rateiaSubMercadologicos(codMercadologico,valorPlanejado,loja,mes, ano);
				CSIDebug.println("Acumula nos supermercadologicos...INCLUSAO");
				acumulaSupermercadologicos(codMercadologico,valorAnterior,valorPlanejado,loja,mes,ano);
			}
			catch(ExcecaoObjetoJaExistente existente) {

				try {

					//Guarda o valor planejado antes da atualizacao
					planejamentoAnterior =
						(PlanejamentoVendas)this.cadastroPlanejamentoVendas.
						busca(
							new ChaveString(
								loja +
								codMercadologico +
								String.valueOf(mes) +
								String.valueOf(ano)));
					valorAnterior = planejamentoAnterior.getValorPlanejado();
					// checaVersao is false here, so an update that arrives through inclui never
					// fails on a version mismatch.
					atualiza(dado,false);
					CSIDebug.println("Faz o rateio para os submercadologicos...ATUALIZACAO");
					// Distribution to children runs before accumulation into parents on both
					// paths. The children's split depends only on sales summaries, not on the
					// parents' planned values.
					rateiaSubMercadologicos(codMercadologico,valorPlanejado,loja,mes, ano);
					CSIDebug.println("Acumula nos supermercadologicos...ATUALIZACAO");
					acumulaSupermercadologicos(codMercadologico,valorAnterior,valorPlanejado,loja,mes,ano);
				}
				catch(ExcecaoObjetoInexistente e2) {

					throw new ExcecaoDadoInvalido(e2);
				}
			}
		}
		else {

			throw new ExcecaoDadoInvalido("TG40", "PlanejamentoVendas", null);
		}
	}


//======================================================================================================================
	public ObjetoCadastro monta(
		DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {
//----------------------------------------------------------------------------------------------------------------------

		if ((dado != null) && (dado instanceof DadosPlanejamentoVendas) ) {

			DadosPlanejamentoVendas dadosPlanejamentoVendas = (DadosPlanejamentoVendas)dado;
			PlanejamentoVendas planejamentoVendas = null;
			String loja = null;
			String mercadologico = null;
			CSIBigDecimal valorPlanejado = null;
			int mes = 0;
			int ano = 0;
			Data dataInicioValidade = null;

			// The start date is required for building a record. Loja, mercadologico, mes and ano
			// are optional here: when unset they stay null or 0 and are left to the
			// PlanejamentoVendas constructor to reject.
			if (dadosPlanejamentoVendas.getDataInicioValidade() != null &&
				dadosPlanejamentoVendas.getDataInicioValidade().getAltera())
			{

				dataInicioValidade = dadosPlanejamentoVendas.getDataInicioValidade().getValor();

				/////////////
				// Checa atributo loja

				//Analisa se o atributo loja foi setado...
				if (dadosPlanejamentoVendas.getLoja() != null
					&& dadosPlanejamentoVendas.getLoja().getAltera()) {

					loja = dadosPlanejamentoVendas.getLoja().getValor();
				}
				//... a loja nao foi setada.

				// Fim checa atributo loja
				/////////////

				/////////////
				// Checa atributo mecadologico

				//Analisa se o atributo mercadologico foi setado...
				if (dadosPlanejamentoVendas.getMercadologico() != null
					&& dadosPlanejamentoVendas.getMercadologico().getAltera()) {

					mercadologico = dadosPlanejamentoVendas.getMercadologico().getValor();
				}
				//... o mercadologico nao foi setado.

				// Fim checa atributo mecadologico
				/////////////

				/////////////
				// Checa atributo valor planejado

				//Analisa se o atributo valor planejado foi setado...
				if (dadosPlanejamentoVendas.getValorPlanejado() != null &&
					dadosPlanejamentoVendas.getValorPlanejado().getAltera())
				{

					valorPlanejado = dadosPlanejamentoVendas.getValorPlanejado().getValor();
				}
				else
				{
					//... o atributo valor planejado nao foi setado: o dado eh invalido.
					throw new ExcecaoDadoInvalido("PV006");
				}

				// Fim checa atributo valor planejado
				/////////////

				/////////////
				// Checa atributo mes

				//Analisa se o atributo mes foi setado...
				if (dadosPlanejamentoVendas.getMes() != null
					&& dadosPlanejamentoVendas.getMes().getAltera())
				{

					mes = dadosPlanejamentoVendas.getMes().getValor();
				}
				//... o mes nao foi setado.

				// Fim checa atributo mes
				/////////////

				/////////////
				// Checa atributo ano

				//Analisa se o atributo ano foi setado...
				if (dadosPlanejamentoVendas.getAno() != null
						&& dadosPlanejamentoVendas.getAno().getAltera())
				{

					ano = dadosPlanejamentoVendas.getAno().getValor();
				}
				//... o ano nao foi setado.

				// Fim checa atributo ano
				/////////////

				try {

					planejamentoVendas = new PlanejamentoVendas(loja, mercadologico, valorPlanejado, mes, ano);
				}
				catch(ExcecaoStringInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoMesInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoAnoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}

				try {

					// The start date is set after construction because the constructor does not
					// take it.
					planejamentoVendas.setDataInicioValidade(dataInicioValidade);
				}
				catch(ExcecaoDataInvalida e) {

					throw new ExcecaoDadoInvalido(e);
				}

				/////////////
				//Checa atributo data ultima alteracao
				//Caso algum dos dados tenha sofrido alteracao, altera a data da ultima alteracao
				if (dadosPlanejamentoVendas.getDataUltimaAlteracao() != null &&
					dadosPlanejamentoVendas.getDataUltimaAlteracao().getAltera())
				{

					try {

						planejamentoVendas.setDataUltimaAlteracao(dadosPlanejamentoVendas.getDataUltimaAlteracao().getValor());
					}
					catch(ExcecaoDataInvalida e) {

						throw new ExcecaoDadoInvalido(e);
					}
				}
				//Fim da verificacao da data de ultima alteracao
				/////////////
			}
			else
			{
				throw new ExcecaoDadoInvalido(
					"PV006",
					null,
					"Data de início de validade não informada.");
			}

			return(planejamentoVendas);
		}
		else {

			throw new ExcecaoDadoInvalido("TG40", "PlanejamentoVendas", null);
		}
	}


	/**
	 * Splits valor among the direct sub-mercadologicos in proportion to their sales summaries for
	 * the month that begins on day 1 of mes/ano, then recurses into each child with that child's
	 * share.
	 */
	private void rateiaSubMercadologicos(
		String codMercadologico, CSIBigDecimal valor, String loja, int mes, int ano)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		CSIDebug.println("####################################################");
		CSIDebug.println("MontaPlanejamentoVendas -> rateiaSubMercadologicos -> Inicio");

		Mercadologico merc = null;
		CSIBigDecimal valorMensalMerc = CSIBigDecimal.getZero();

		try
		{
			//Pega todos os resumos mercadologicos pelo ano/mes corrente
			Data data = new Data(1,mes,ano);
			CSIDebug.println(
				"BUsca todos os resumos mercadologicos para todos o mes anterior ao mes/ano");
			List listaResMerc =
				cadastroResumo.buscaResumosMercadologicoNoPeriodo(
					null, data, loja, loja, codMercadologico);

			if (listaResMerc != null)
			{
				CSIDebug.println("Acumula valor de vendas");

				//Agora, vamos acumular o valor de todos os resumos mercadologicos.
				//Este valor será utilizado para calcular o percentual de um segmento
				//inferior em relacao ao mercadologico pai.
				for(int i=0; i<listaResMerc.size(); ++i)
				{
					ResumoVendasMercadologico resVendasMerc =
						(ResumoVendasMercadologico)listaResMerc.get(i);
					CSIDebug.println("Pega o resumo: " + resVendasMerc.getMercadologico());
					//Acumula o valor deste resumo...
					valorMensalMerc =
						valorMensalMerc.add(resVendasMerc.getValorVendas());
					CSIDebug.println("Acumula o valor: " + resVendasMerc.getValorVendas());
					CSIDebug.println("Valor Mensal Merc.: " + valorMensalMerc);
				}
			}
			else
			{
				CSIDebug.println("listaResMerc != NULL");
			}
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
			// A parent with no summaries keeps valorMensalMerc at zero, and the distribution below
			// is skipped entirely.
			CSIDebug.println("Não existem resumos para o mes/anterior!");
		}
		catch (ExcecaoAnoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoMesInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoDiaInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}

		//Caso tenham resumos para este mercadologico, realize o rateio para os
		//submercadologicos
		if (!valorMensalMerc.equals(CSIBigDecimal.getZero()))
		{
			Mercadologico subMerc = null;
			ConjuntoMercadologico conj = null;
			Enumeration conjSubMerc = null;

			try
			{
				CSIDebug.println("Busca sub-mercadologicos do mercadologico: " + codMercadologico);
				//Busca o Mercadologico relacionado ao resumo:
				merc =(Mercadologico)this.cadastroMercadologico.busca(new ChaveString(codMercadologico));
				//Busca o Conjunto de Submercadologicos deste mercadologico

				conj = merc.getSubMercadologicos();
				conjSubMerc = conj.elementos();
			}
			catch (ExcecaoObjetoInexistente e)
			{
				throw new
					ExcecaoDadoInvalido("EX21", "", "O mercadologico: "
						+ codMercadologico +
						" existe no banco de resumos, mas nao existe no banco de produtos.", e);
			}

			CSIDebug.println("Para cada submercadologico...");
			//Para cada sub mercadologico deste mercadologico
			while(conjSubMerc.hasMoreElements())
			{
				subMerc = (Mercadologico)conjSubMerc.nextElement();
				CSIDebug.println("Pega submercadologico: " + subMerc.getCodMercadologico());
				List listaResMercInf = null;

				//Pegue o valor acumulado deste submercadologico
				//para calcular o percentual relacionado ao mercadologico superior...
				try
				{
					CSIDebug.println(
						"Busca todos os resumos mercadologicos para este submercadologico");
					listaResMercInf = cadastroResumo.buscaResumosMercadologicoNoPeriodo(
						null,
						new Data(1,mes,ano),
						loja, loja, subMerc.getCodMercadologico());
				}
				catch (ExcecaoObjetoInexistente inexistente)
				{
					//Se nao exite nenhum resumo mercadologico neste mes/ano,
					//significa que este submercadologico nao foi utilizado nenhuma
					//vez no perido. Logo, o seu percentual de rateio eh zero
					//e conseqüentemente o seu valor planejado eh zero.

				}catch (ExcecaoAnoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoMesInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoDiaInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}

				CSIBigDecimal valorMensalMercInf = CSIBigDecimal.getZero();
				CSIDebug.println("Acumula valor de vendas...");

				if (listaResMercInf != null)
				{
					CSIDebug.println("Busca todos os resumos deste mercadologico inferior");
					for (int i=0; i<listaResMercInf.size(); ++i)
					{
						ResumoVendasMercadologico resMercInf = (ResumoVendasMercadologico) listaResMercInf.get(i);
						CSIDebug.println("Pega o resumo: " + resMercInf.getMercadologico());
						//Acumula o valor de vendas deste resumo
						valorMensalMercInf = valorMensalMercInf.
							add(resMercInf.getValorVendas());
						CSIDebug.println("Acumula o valor de vendas: " + valorMensalMercInf);
						CSIDebug.println("Valor Mensal do Merc.: Inf.: " + valorMensalMercInf);
					}

					//Agora, calcula o percentual
					CSIBigDecimal percMercInf = CSIBigDecimal.getZero();
					if (!valorMensalMercInf.equals(CSIBigDecimal.getZero() ) )
					{
						//Caso tenha valor relacionado a este mês, realize o percentual.
						//caso contrario, ele sera setado como zero
						percMercInf = (valorMensalMercInf.divide(valorMensalMerc,4));
						CSIDebug.println(
							"Percentual em relacao ao mercadologico inferior: " + percMercInf);
					}

					//Agora vamos atualizar o valor do PlanejamentoVendas deste submercadologico
					CSIBigDecimal valorPlanejado = percMercInf.multiply(valor);
					CSIDebug.println("Valor planejado = percMercInf * valor; " + valorPlanejado);

					// A zero share creates no record, so children with no sales get no planning
					// row.
					if (!valorPlanejado.equals(CSIBigDecimal.getZero()))
					{
						PlanejamentoVendas pv = null;

						try
						{
							CSIDebug.println("Busca o planejamento de vendas...");
							CSIDebug.println("Busca o Planejamento de Vendas: ");
							pv =(PlanejamentoVendas)this.cadastroPlanejamentoVendas.busca(
									new ChaveString(loja + subMerc.getCodMercadologico() +
										String.valueOf(mes) + String.valueOf(ano)));
							pv.imprime();

							//Caso exista o PV deste submercadologico, regrava-o.
							this.cadastroPlanejamentoVendas.atualiza(pv);
						}
						catch(ExcecaoObjetoInexistente inexistente)
						{
							//Se o PV nao existe, crie e inclua-o no banco de PV.
							try
							{
								CSIDebug.println("Nao existe. Cria e insere...");
								pv = new PlanejamentoVendas(loja, subMerc.getCodMercadologico(), valorPlanejado, mes, ano);
								CSIDebug.println("Inclui o pv: ");
								pv.imprime();
								this.cadastroPlanejamentoVendas.inclui(pv);
							}
							catch(ExcecaoObjetoJaExistente e)
							{
								throw new
									ExcecaoDadoInvalido("BD01","","O PV:" +
									" loja:" + loja +
									" Mercadologico:" + subMerc.getCodMercadologico()
									+ " mes:" + String.valueOf(mes)
									+ " Ano:" + String.valueOf(ano), e);
							}
							catch (ExcecaoAnoInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}
							catch (ExcecaoMesInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}
							catch(ExcecaoStringInvalido e)
							{
								throw new ExcecaoDadoInvalido(e);
							}
							catch(ExcecaoValorInvalido e)
							{
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}

					//Agora que já realizou o rateio deste mercadologico atual,
					//Pegue os submercadologicos deste mercadologico exato
					//e realize o mesmo processo...
					try
					{
						CSIDebug.println("Verifica se o submercadologico: " + subMerc +   "tem submercadologicos...");
						cadastroMercadologico.busca(new ChaveString(subMerc.getCodMercadologico()));

						//Busca o Conjunto de Submercadologicos do mercadologico atual
						conj = merc.getSubMercadologicos();
						if (conj != null)
						{
							CSIDebug.println("Tem submercadologico");
							// Recursion passes the child's share as the new valor, so each level
							// distributes only what its parent received.
							rateiaSubMercadologicos(subMerc.getCodMercadologico(), valorPlanejado, loja, mes, ano);
						}
						else
						{
							CSIDebug.println("Nao tem submercadologicos");
							// This return ends the whole method, so children not yet visited in
							// this enumeration are skipped.
							return;
						}

					}
					catch (ExcecaoObjetoInexistente e)
					{
						throw new ExcecaoDadoInvalido
							("EX21", "", "O mercadologico: "
									+ codMercadologico
									+ " existe no banco de resumos, mas nao existe no banco de produtos.", e);
					}
				}
				else
				{
					CSIDebug.println("listaResMercInf eh NULL");
				}
			} //while(..)
		} //if (!valorMensalMerc.equals(CSIBigDecimal.getZero()))
	}



	/**
	* Retorna o banco de dados utilizado no processamento da solicitação.
	*/
	public TipoTransacaoBanco[] getBancosUtilizados(
			int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno = null;

		switch (operacao)
		{
			case 1: {

				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(105, 7);
				retorno[1] = new TipoTransacaoBanco(100, 6);

				break;
			}
			case 2: {

				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(105, 7);
				retorno[1] = new TipoTransacaoBanco(100, 6);

				break;
			}
			case 3: {

				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(105, 7);
				retorno[1] = new TipoTransacaoBanco(100, 6);

				break;
			}
			// From this case on, the first entry uses 6 where cases 1 to 3 use 7; the second entry
			// is the same in every case.
			case 6: {
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(105, 6);
				retorno[1] = new TipoTransacaoBanco(100, 6);

				break;
			}
			case 1005: {
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(105, 6);
				retorno[1] = new TipoTransacaoBanco(100, 6);

				break;
			}
			case 1006: {
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(105, 6);
				retorno[1] = new TipoTransacaoBanco(100, 6);

				break;
			}
			case 1007: {
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(105, 6);
				retorno[1] = new TipoTransacaoBanco(100, 6);

				break;
			}
			default: {
				throw new ExcecaoParametroInvalido();
			}
		}

		return (retorno);
	}
}
