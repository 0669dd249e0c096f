/*
 * Builds and edits component configuration objects from DadosConfComponente input and stores them
 * in the component registry. For a new component, monta creates the object that matches the type
 * code, copies the fields, peripherals and keyboard keys, and fills the default currency and
 * communication settings from the server template; inclui then stores it. For an existing
 * component, altera loads the stored object by the key store code + number and applies only the
 * fields flagged as changed, with alteraTeclas applying key-level changes; atualiza then saves it.
 * Type "09" is the gateway: only one may exist, it can't be deleted, and marking a component as
 * legacy needs one. The validation methods repeat the duplicate, group and existence checks before
 * the registry operations.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.devices.config.DadoOpcaoVetorConfiguracaoTeclado;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ExcecaoEventoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoEstadoComponenteInvalido;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.tiposGerais.VetorObject;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class MontaConfComponente implements IntManutencaoDados {

	/**
	 * Registry of component configurations, used for lookups by key and by type, for the
	 * name-plus-type duplicate check, and for inclusion, update and deletion.
	 */
	private CadastroConfComponentes cadComponentes = null;
	private CadastroMoedas cadMoedas = null;
	/**
	 * Component groups, looked up by the store code followed by the group number, such as "12" + 4
	 * giving "124".
	 */
	private CadastroGrupoComponentes cadGrupoComponentes = null;
	/**
	 * Set once in the constructor: true when a file or directory named PDV exists under the
	 * process working directory.
	 */
	private boolean processamentoPDV = false;
	/**
	 * Store registry, read only by getPortaSPLoja to get the port assigned to a store.
	 */
	private CadastroLoja cadLojas = null;
	
	/**
	 * Loads the stored configuration whose key is the store code followed by the component number
	 * (store "12" and number "3" give "123"; with no store code the key is just "3"). Applies to
	 * it each input field whose Dado has getAltera() true, plus the peripheral, key and AV/PDV
	 * changes, and returns that same object without saving it; atualiza does the saving. Input
	 * without a start-of-validity date is rejected with COMP010. The start date itself is not
	 * applied to the stored object.
	 */
	public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		CSIDebug.println("MontaConfComponente.altera() - INICIO");
		
		// Turns the key data of newly included keyboard peripherals into ConfTecla objects.
		ConversorConfTeclaDadoConfTecla conversor = new ConversorConfTeclaDadoConfTecla(); 
		tipoEsperado(dadosGerais);
	
		DadosConfComponente dados = (DadosConfComponente) dadosGerais;
		int qtdConfs = 0;
		Vector vetorPerifericos = null;
		
		if (dados.getDataInicioValidade() != null && dados.getDataInicioValidade().getValor() != null) {
		
			Data dataInicioValidade = dados.getDataInicioValidade().getValor();
		
			ConfComponente confBanco = null;
			
			// The empty default keeps the key as the number alone when no store code is given; the
			// same prefix is used for the group lookup below.
			String codLoja = "";
			if (dados.getCodigoLoja() != null)
				codLoja = dados.getCodigoLoja().getValor();
			
			confBanco = (ConfComponente) cadComponentes.busca(new ChaveString(codLoja + dados.getNumero().getValor()));

			//existeGateway indica se ja existe um Gateway cadastrado.
			boolean existeGateway = false;
			// buscaPorTipo signals that no component of type "09" exists by throwing
			// ExcecaoObjetoInexistente, so reaching the next line means a gateway exists. Only the
			// legacy-flag check below uses the result.
			try
			{
				cadComponentes.buscaPorTipo("09");
				existeGateway = true;
			}
			catch(ExcecaoObjetoInexistente exc) {/*Nao existe Gateway*/}
			
			// Verifica se a versao do componente que se deseja alterar esta correta.
			if( checaVersao && confBanco.getNumeroVersao() != dados.getNumeroVersao() )
			{
				// Rejects the change when the version the caller holds differs from the stored
				// one, so data read earlier cannot overwrite a newer stored state. When
				// checaVersao is false, any version is accepted.
				throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
			}
			
			// getAltera() marks the fields the caller actually changed. A field that is present
			// but not flagged leaves the stored value as it is.
			if (dados.getAtivo() != null && ((Dado)dados.getAtivo()).getAltera()) {
				confBanco.setAtivo(dados.getAtivo().getValor());
			}
			
			// So permite marcar um componente como legado caso exista
			// um GP cadastrado.
			if (dados.getLegado() != null && ((Dado)dados.getLegado()).getAltera()) {
				// Setting the flag to true needs an existing gateway, or COMP008 is thrown.
				// Setting it to false is always allowed.
				if(dados.getLegado().getValor() && !existeGateway)
					throw new ExcecaoDadoInvalido("COMP008");
				confBanco.setComponentePrisma(dados.getLegado().getValor());
			}
			
			if (dados.getGrupo() != null && ((Dado)dados.getGrupo()).getAltera()) {
				GrupoComponente grupo;
				try {
					// The group number is an int appended to the store code, so store "01" and
					// group 2 look up "012". A missing group or an invalid group is rethrown as
					// ExcecaoDadoInvalido with the same code.
					int codGrupo = dados.getGrupo().getValor();
					grupo = (GrupoComponente) cadGrupoComponentes.busca(
																new ChaveString(codLoja + codGrupo));
					confBanco.setGrupo(grupo);
				}
				catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} catch (ExcecaoGrupoComponenteInvalido e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
			}	
			// The name is applied only when it carries a non-null value and its change flag is
			// set.
			if (dados.getNome() != null && dados.getNome().getValor() != null) {
				if (dados.getNome() != null && ((Dado)dados.getNome()).getAltera()) {
					try {
						confBanco.setNomeComponente(dados.getNome().getValor());
					} catch (ExcecaoNomeComponenteInvalido e) {
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
				}
	
			}
			//Altera a conf. de comunicacao (nome e porta)
			if (dados.getConfComunicacao() != null) {
				// An existing communication object has its name and port overwritten in place;
				// otherwise a new one is built from the input. Unlike monta, no CRN port is looked
				// up here.
				if (confBanco.getConfComunicacao() != null) {					
					confBanco.getConfComunicacao().setNomeComponente(dados.getConfComunicacao().getNomeComponente());
					confBanco.getConfComunicacao().setPortaComponente(dados.getConfComunicacao().getPortaComponente());
				} else {
					ConfComunicacao confCom = new ConfComunicacao();
					confCom.setPortaComponente( dados.getConfComunicacao().getPortaComponente() );
					confCom.setNomeComponente( dados.getConfComunicacao().getNomeComponente() );	
					try
					{
						confBanco.setConfComunicacao( confCom );
					}
					catch(ExcecaoConfiguracaoInvalida e)
					{
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
				}
			}
			
			// Any exception thrown inside this block, including the ExcecaoDadoInvalido thrown by
			// the peripheral and PDV steps, is caught at the end and only logged. The method then
			// goes on with whatever changes were already applied to confBanco.
			try {
				CSIDebug.println("MontaConfComponente::altera - checkGrupoGeral ...");								
				CSIDebug.println("MontaConfComponente::altera - dados.getCheckGrupoGeral() = " +dados.getCheckGrupoGeral());
				// Both the peripheral changes and the AV/PDV-specific fields below run only when
				// the group-general flag is present and flagged as changed. The peripheral flag is
				// read together with it, with no null check.
				if ( dados.getCheckGrupoGeral() != null && ((Dado)dados.getCheckGrupoGeral()).getAltera()  ) {
					confBanco.setCheckGrupoGeral(dados.getCheckGrupoGeral().getValor());
					confBanco.setCheckGrupoPerifericos(dados.getCheckGrupoPerifericos().getValor());
					CSIDebug.println("MontaConfComponente::altera - checkGrupoGeral ... ok");										
					// Peripheral-level changes apply only when the component does not use the
					// group's peripherals, judged by the value just stored.
					if (!confBanco.getCheckGrupoPerifericos()){
						
						CSIDebug.println("MontaConfComponente::altera - Alteracao dos perifericos");
						
						ConfPeriferico confPeri = null;
						DadoVetor dadoParam = null;
						Vector param = null;
						DadoOpcaoVetor opParam = null;
						String parametros[] = null;
						DadoOpcaoVetorConfTeclado dadoOpConfTeclado = null;
						DadoVetor dadoVetorTeclas = null; 
						Vector vetorTeclas = null;
						DadoOpcaoVetorConfTecla dadoOpConfTecla = null;
						
						// Without a peripheral list, qtdConfs stays 0 and the loop below does
						// nothing.
						if (dados.getConfPerifericos() != null) {
							vetorPerifericos = dados.getConfPerifericos().getValor();
							qtdConfs = vetorPerifericos.size();
						}
						
						CSIDebug.println("MontaConfComponente::altera - Alteracao dos perifericos "+qtdConfs+" perifericos a serem atualizados.");
						
						for (int j = 0; j < qtdConfs; j++) {
							CSIDebug.println("MontaConfComponente::altera - Alteracao dos perifericos... atualizando periferico ["+j+"]");
								
							DadoOpcaoVetorConfPeriferico cp = 
								(DadoOpcaoVetorConfPeriferico) vetorPerifericos.get(j);
							
							// Entries without a logical name are skipped. The operation string
							// picks exclusion, inclusion or alteration; any other value leaves the
							// peripheral untouched.
							if (cp != null && cp.getNomeLogico() != null) {
								if (((DadoOpcaoVetorGeral)cp).getTipoOperacao().equals("exclusao")) {
									CSIDebug.println("MontaConfComponente::alteraTeclas - EXCLUSAO de confPerifericos ["+j+"]");
									
									ChaveString chavePeri = new ChaveString(cp.getNomeLogico());
									// The logical name is the peripheral's key inside the
									// component. Removing a name that isn't there surfaces as
									// ExcecaoDadoInvalido.
									try { confBanco.excluiConfPeriferico( chavePeri ); } catch( ExcecaoObjetoInexistente e ) { throw new ExcecaoDadoInvalido( e.getCodigo() ); }
								}
								else if (((DadoOpcaoVetorGeral)cp).getTipoOperacao().equals("inclusao")) {
									CSIDebug.println("MontaConfComponente::alteraTeclas - INCLUSAO de confPerifericos ["+j+"]");
									// A keyboard entry becomes a ConfTeclado with its layout and
									// keyboard, and each of its keys is converted and added to it.
									// Any other entry becomes a plain ConfPeriferico.
									if (cp instanceof DadoOpcaoVetorConfTeclado) {
										
										dadoOpConfTeclado = (DadoOpcaoVetorConfTeclado) cp;
										confPeri = new ConfTeclado(cp.getNomeLogico());
										((ConfTeclado)confPeri).setLayout(dadoOpConfTeclado.getLayout());
										((ConfTeclado)confPeri).setTeclado(dadoOpConfTeclado.getTeclado());
										
										dadoVetorTeclas = dadoOpConfTeclado.getTeclas();
										if (dadoVetorTeclas != null) {
											vetorTeclas = (Vector) dadoVetorTeclas.getValor();
											if (vetorTeclas != null) {
												
												for (int i = 0; i < vetorTeclas.size(); i++) {
													dadoOpConfTecla = (DadoOpcaoVetorConfTecla) vetorTeclas.get(i);
													CSIDebug.println(
													"***MontaConfComponente::altera - vai incluir tecla no periferico..." +
													i);
													((ConfTeclado) confPeri).getConfiguracaoTeclas().inclui(
														conversor.dadoConfTeclaConfTecla(
														(DadoConfTecla)dadoOpConfTecla.getValor()));
													CSIDebug.println(
													"***MontaConfComponente::altera - incluiu tecla no periferico...");
													
												}
											}
										}
									} else {
										confPeri = new ConfPeriferico(cp.getNomeLogico());
									}
									
									confPeri.setCodigoModelo(cp.getCodigoModelo());
									confPeri.setNomeClasse(cp.getNomeClasse());
									
									// The option list is flattened to an array of option codes in
									// list order, so options with codes "A" and "B" give {"A",
									// "B"}.
									dadoParam = cp.getParametros();
									if (dadoParam != null) {
										param = (Vector) dadoParam.getValor();
										if (param != null) {
											parametros = new String[param.size()];
											for (int i = 0; i < param.size(); i++) {
												opParam = (DadoOpcaoVetor) param.get(i);
												parametros[i] = opParam.getCodigo();
											}
										}
									}
									if (parametros != null)
										confPeri.setParametros(parametros);
										
									// A peripheral whose logical name already exists in the
									// component fails with the registry's code, wrapped in
									// ExcecaoDadoInvalido.
									try { confBanco.incluiConfPeriferico( confPeri ); } catch( ExcecaoObjetoJaExistente e ) { throw new ExcecaoDadoInvalido( e.getCodigo() ); }
								}
								else if (((DadoOpcaoVetorGeral)cp).getTipoOperacao().equals("alteracao")) {
						
									CSIDebug.println("MontaConfComponente::altera - ALTERACAO de confPeriferico ["+j+"]");
									// Alteration starts from the peripheral already stored under
									// the logical name. For keyboards, the layout and keyboard are
									// replaced, and key changes go through alteraTeclas only when
									// a key list was sent.
									if (cp instanceof DadoOpcaoVetorConfTeclado) {
										
										CSIDebug.println("MontaConfComponente::altera - ALTERACAO de confPeriferico... eh um teclado");
										
										dadoOpConfTeclado = (DadoOpcaoVetorConfTeclado) cp;
										confPeri = confBanco.getConfPeriferico(dadoOpConfTeclado.getNomeLogico());
										((ConfTeclado)confPeri).setLayout(dadoOpConfTeclado.getLayout());
										((ConfTeclado)confPeri).setTeclado(dadoOpConfTeclado.getTeclado());
										
										dadoVetorTeclas = dadoOpConfTeclado.getTeclas();
										
											
										if (dadoVetorTeclas != null) {
											CSIDebug.println("MontaConfComponente::altera - Vai alterar as teclas...");
											alteraTeclas((ConfTeclado)confPeri, dadoOpConfTeclado);
											CSIDebug.println("MontaConfComponente::altera - Alterou as teclas");
										}
											
									} else {
										confPeri = confBanco.getConfPeriferico(cp.getNomeLogico());
									}
									
									// Model code and class name are replaced only when non-empty,
									// so a blank value keeps the stored one.
									if (cp.getCodigoModelo() != null && !cp.getCodigoModelo().equals(""))
										confPeri.setCodigoModelo(cp.getCodigoModelo());
										
									if (cp.getNomeClasse() != null && !cp.getNomeClasse().equals(""))
										confPeri.setNomeClasse(cp.getNomeClasse());
									
									dadoParam = cp.getParametros();
									if (dadoParam != null) {
										param = (Vector) dadoParam.getValor();
										if (param != null) {
											parametros = new String[param.size()];
											for (int i = 0; i < param.size(); i++) {
												opParam = (DadoOpcaoVetor) param.get(i);
												parametros[i] = opParam.getCodigo();
											}
										}
									}
									if (parametros != null)
										confPeri.setParametros(parametros);
									
									// Replacing is done by removing the peripheral and adding it
									// again under the same key, so the component's collection ends
									// up holding the edited object.
									try 
									{ 
										confBanco.excluiConfPeriferico( (ChaveString) confPeri.getChave() ); 
										confBanco.incluiConfPeriferico( confPeri );
									}
									catch( ExcecaoObjetoJaExistente e ) { throw new ExcecaoDadoInvalido( e.getCodigo() ); }
								}
							}
						}
					}
					
					//Trata os campos especificos de AV e PDV conforme o tipo do componente
					if(confBanco.getTipo().equals("05"))
					{
						//EH UM AV. ENTAO DA CAST PARA AV
						DadosConfAV dadosConfAV = (DadosConfAV) dados;
						// Type "05" is handled as an AV. Its limits, default seller and cheque
						// flags are copied only when the group-general flag is present and false,
						// meaning the component keeps its own values instead of the group's. Each
						// of those fields is read with no null check.
						ConfAV confBancoAV = (ConfAV)confBanco;
						
						//VE SE NESTE EH PRA USAR CONFIGURACAO DO GRUPO OU NAO???
						if ( dadosConfAV.getCheckGrupoGeral() != null &&	!dadosConfAV.getCheckGrupoGeral().getValor() )
						{
							confBancoAV.setValorLimitePendenteLiberacao(dadosConfAV.getValorLimitePendenteLiberacao().getValor());
							confBancoAV.setValorLimiteVendaExpressa(dadosConfAV.getValorLimiteVendaExpressa( ).getValor());
							confBancoAV.setValorMinimoAcatamentoCheque(dadosConfAV.getValorMinimoAcatamentoCheque().getValor());
							confBancoAV.setCodigoDefaultVendedor(dadosConfAV.getCodigoDefaultVendedor().getValor());
							confBancoAV.setLeitorChequeHabilitado(dadosConfAV.getLeitorChequeHabilitado().getValor());
							confBancoAV.setImpressaoChequeHabilitada(dadosConfAV.getImpressaoChequeHabilitada().getValor());
							confBancoAV.setAcatamentoChequeHabilitado(dadosConfAV.getAcatamentoChequeHabilitado().getValor());
						}
						confBanco = confBancoAV;
					}
					else if(confBanco.getTipo().equals("01") || confBanco.getTipo().equals("10"))
					{
						//EH UM PDV. ENTAO DA CAST PARA PDV
						DadosConfPDV dadosConfPDV = (DadosConfPDV) dados;
						// Types "01" and "10" are handled as PDV. Types "04" and "03", which monta
						// also builds as ConfPDV, do not enter this branch. A failed cast is
						// caught by the block's final catch.
						ConfPDV confBancoPDV = (ConfPDV)confBanco;
						// The screen-group flag is applied whenever it is present, independent of
						// the group-general setting.
						if(dadosConfPDV.getCheckGrupoTelas()!=null){
							confBancoPDV.setCheckGrupoTelas(dadosConfPDV.getCheckGrupoTelas().getValor());
						}
						
						//VE SE NESTE EH PRA USAR CONFIGURACAO DO GRUPO OU NAO???
						if ( dadosConfPDV.getCheckGrupoGeral() != null )
						{
							CSIDebug.println("--> USA CONFIGURACAO DO GRUPO???? --> "+dadosConfPDV.getCheckGrupoGeral().getValor());
							
							//SO SETA SE CONFIGURADO PARA NAO USAR DEFAULTS DO GRUPO GERAL!!!!
							if ( !dadosConfPDV.getCheckGrupoGeral().getValor() )
							{
								if ( dadosConfPDV.getQtdMaximaInteracoesLogin() != null ) 
								{								
									CSIDebug.println("--> QTD MAX INTERACOES --> "+dadosConfPDV.getQtdMaximaInteracoesLogin().getValor()); 
									confBancoPDV.setQtdMaximaInteracoesLogin(dadosConfPDV.getQtdMaximaInteracoesLogin().getValor());
								}

								// An invalid change-fund usage string is ignored and the stored
								// value stays. The later setters wrap their errors in
								// ExcecaoDadoInvalido, which the enclosing catch then only logs.
								try
								{
									if(dadosConfPDV.getUsoFundoTroco()!=null){
										if(dadosConfPDV.getUsoFundoTroco().getValor()!=null){
											CSIDebug.println("--> USO FUNDO TROCO --> "+dadosConfPDV.getUsoFundoTroco().getValor());
											confBancoPDV.setUsoFundoTroco(dadosConfPDV.getUsoFundoTroco().getValor());	
										}
									}
								}
								catch(ExcecaoStringInvalido exc) {}
								
								try
								{
									if(dadosConfPDV.getValorFundoTroco()!=null){
										if(dadosConfPDV.getValorFundoTroco().getValor()!=null){
											CSIDebug.println("--> FUNDO TROCO --> "+dadosConfPDV.getValorFundoTroco().getValor());
											confBancoPDV.setValorFundoTroco(dadosConfPDV.getValorFundoTroco().getValor());	
										}
									}
								}
								catch(ExcecaoValorInvalido exc) {}
								
								// The log flag is read with no null check, unlike the neighbouring
								// fields.
								CSIDebug.println("--> GRAVA LOG ==> "+dadosConfPDV.getGravaLog().getValor());
								confBancoPDV.setGravaLog(dadosConfPDV.getGravaLog().getValor());
								
								try
								{
									if(dadosConfPDV.getTempoDescansoTela()!=null){
										CSIDebug.println("--> DESCANSO TELA --> "+dadosConfPDV.getTempoDescansoTela().getValor());
										confBancoPDV.setTempoDescansoTela(dadosConfPDV.getTempoDescansoTela().getValor());
									}
								}
								catch(ExcecaoValorInvalido exc) { throw new ExcecaoDadoInvalido(exc.getCodigo()); }
								
								try
								{
									if ( dadosConfPDV.getQtdMaxDiasBackupLocal() != null ) 
									{
										CSIDebug.println("--> DIAS BKP --> "+dadosConfPDV.getQtdMaxDiasBackupLocal().getValor());
										confBancoPDV.setQtdMaxDiasBackupLocal(dadosConfPDV.getQtdMaxDiasBackupLocal().getValor());
									}
								}
								catch(ExcecaoValorInvalido exc) { throw new ExcecaoDadoInvalido(exc.getCodigo()); }
								
								try
								{
									if ( dadosConfPDV.getDescontoCupomMax() != null ) 
									{
										CSIDebug.println("--> DESCONTO --> "+dadosConfPDV.getDescontoCupomMax().getValor());
										confBancoPDV.setDescontoCupomMax(dadosConfPDV.getDescontoCupomMax().getValor());
									}
								}
								catch(ExcecaoValorInvalido exc) { throw new ExcecaoDadoInvalido(exc.getCodigo()); }
								
								try
								{
									if ( dadosConfPDV.getQuantidadeMax() != null ) 
									{
										CSIDebug.println("--> QUANT. MAX --> "+dadosConfPDV.getQuantidadeMax().getValor());
										confBancoPDV.setQuantidadeMax(dadosConfPDV.getQuantidadeMax().getValor());
									}
								}
								catch(ExcecaoValorInvalido exc) { throw new ExcecaoDadoInvalido(exc.getCodigo()); }
								
								try
								{
									if ( dadosConfPDV.getValorItemMax() != null ) 
									{
										CSIDebug.println("--> VALOR ITEM --> "+dadosConfPDV.getValorItemMax().getValor());
										confBancoPDV.setValorItemMax(dadosConfPDV.getValorItemMax().getValor());
									}
								}
								catch(ExcecaoValorInvalido exc) { throw new ExcecaoDadoInvalido(exc.getCodigo()); }

								if ( dadosConfPDV.getTipoDadoEtiqueta() != null ) 
								{
									CSIDebug.println("--> TIPÒ ETIQUETA --> "+dadosConfPDV.getTipoDadoEtiqueta().getValor());
									confBancoPDV.setTipoDadoEtiqueta(dadosConfPDV.getTipoDadoEtiqueta().getValor());
								}
							}
						}
						confBanco = confBancoPDV;
					}
				}
			} catch ( Exception dadoInvalido ) {
				// This is the only handling for errors raised in the block above.
				CSIDebug.println(dadoInvalido);
			}
			
			// The error and inconsistent-log flags are applied whenever present, without checking
			// their change flags.
			if (dados.isComponenteComErro() != null)
				confBanco.setComponenteComErro(dados.isComponenteComErro().getValor());
			if (dados.isLogsInconsistentes() != null)
				confBanco.setLogsInconsistentes(dados.isLogsInconsistentes().getValor());
			// The last-alteration date needs both a value and its change flag. An invalid date is
			// rethrown wrapped in ExcecaoDadoInvalido.
			if (dados.getDataUltimaAlteracao() != null && dados.getDataUltimaAlteracao().getValor() != null) {
				
				if(((Dado)dados.getDataUltimaAlteracao()).getAltera()) {
					try {
						((ObjetoCadastro)confBanco).setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
					}
					catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);					
					}
				}
			}

			
			CSIDebug.println("MontaConfComponente -> monta -> tudo OK");
			CSIDebug.println("MontaConfComponente.altera() - FIM");

			// This is the same instance obtained from the registry, now modified in memory.
			return (ObjetoCadastro) confBanco;
		}
		else {
			throw new ExcecaoDadoInvalido("COMP010", null, "Data de início de validade nao informada.");
		}
						
	}
	
	 /**
	  * Applies the key-level operations of a keyboard entry to the keys already configured in
	  * confTeclado. "exclusao" deletes by key code, "alteracao" updates the stored key with that
	  * code, "inclusao" converts and adds a new key, and any other operation is ignored. For an
	  * altered key, each parameter list (alphanumeric and numeric) is edited only when its
	  * finalizer flag is true and the list is present. A false flag clears that list, and a true
	  * flag with no list leaves it unchanged. Parameter vectors hold the plan at index 0 and the
	  * form at index 1.
	  */
	 private void alteraTeclas(ConfTeclado confTeclado, DadoOpcaoVetorConfTeclado dadoOpConfTeclado) throws ExcecaoErroCAD, ExcecaoDadoInvalido,
	 ExcecaoObjetoInexistente {
	 	
	 	CSIDebug.println("MontaConfComponente::alteraTeclas - INICIO");
	 	
	 	DadoVetor dadoVetorTeclas = ((DadoOpcaoVetorConfiguracaoTeclado) dadoOpConfTeclado).getTeclas();
	 	// altera calls this only when the key list holder is non-null, but the list inside it may
	 	// still be null, in which case nothing is done.
	 	Vector vetorTeclas = (Vector) dadoVetorTeclas.getValor();
	 	 
	 	ConversorConfTeclaDadoConfTecla conversor = new ConversorConfTeclaDadoConfTecla();
		if (vetorTeclas != null) {
			CSIDebug.println("MontaConfComponente::alteraTeclas - O vetor de teclas nao eh null e tem "+vetorTeclas.size()+" elementos");
			
			for (int i = 0; i < vetorTeclas.size(); i++) {
				DadoOpcaoVetorConfTecla dadoOpConfTecla = (DadoOpcaoVetorConfTecla) vetorTeclas.get(i);
				
				if (((DadoOpcaoVetorGeral)dadoOpConfTecla).getTipoOperacao().equals("exclusao")) {
					CSIDebug.println("MontaConfComponente::alteraTeclas - EXCLUSAO de teclas");

					((ConfiguracaoTeclado) confTeclado).getConfiguracaoTeclas().deleta(((DadoTecla) dadoOpConfTecla.getValor()).getCodigo());
				}
				
				else if (((DadoOpcaoVetorGeral)dadoOpConfTecla).getTipoOperacao().equals("alteracao")) {
					CSIDebug.println("MontaConfComponente::alteraTeclas - ALTERACAO de teclas");

					
					// The stored key is found by the code carried in the incoming data, so
					// alteration cannot change a key's code.
					ConfTecla teclaBanco = (ConfTecla) ((ConfiguracaoTeclado) confTeclado).getConfiguracaoTeclas().busca(
					((DadoTecla) dadoOpConfTecla.getValor()).getCodigo());
					
					DadoConfTecla dadoConfTecla = (DadoConfTecla) dadoOpConfTecla.getValor();
					if (dadoConfTecla != null) {
						
						CSIDebug.println("MontaConfComponente::alteraTeclas - Alterando atributos de ConfTecla");
						
						// Codes and labels are overwritten only when present. Both finalizer flags
						// are always overwritten with the incoming values.
						if (((DadoTecla) dadoConfTecla).getCodigoNumerico() != null) {
							CSIDebug.println("\t\t\tcodigoNumerico");
							((Tecla) teclaBanco).setCodigoNumerico(((DadoTecla) dadoConfTecla).getCodigoNumerico());
						}
						
						if (((DadoTecla) dadoConfTecla).getCodigoAlfanumerico() != null) {
							CSIDebug.println("\t\t\tcodigoAlfaNumerico");
							((Tecla) teclaBanco).setCodigoAlfanumerico(((DadoTecla) dadoConfTecla).getCodigoAlfanumerico());
						}
						
						CSIDebug.println("\t\t\tfinalizadoraAlfanumericio");
						((Tecla) teclaBanco).setFinalizadoraAlfanumerico(((DadoTecla) dadoConfTecla).getFinalizadoraAlfanumerico());
						CSIDebug.println("\t\t\tfinalizadoraNumerico");
						((Tecla) teclaBanco).setFinalizadoraNumerico(((DadoTecla) dadoConfTecla).getFinalizadoraNumerico());
						
						if(dadoConfTecla.getRotuloNumerico() != null){
							CSIDebug.println("\t\t\trotuloNumerico");
							teclaBanco.setRotuloNumerico(dadoConfTecla.getRotuloNumerico());
						}
						if(dadoConfTecla.getRotuloAlfaNumerico() != null){
							CSIDebug.println("\t\t\trotuloAlfaNumerico");
							teclaBanco.setRotuloAlfaNumerico(dadoConfTecla.getRotuloAlfaNumerico());
						}
						// The same flag that was just stored on the key decides whether the
						// alphanumeric parameters are edited or, in the else branch below, reset.
						if(((DadoTecla) dadoConfTecla).getFinalizadoraAlfanumerico() && dadoConfTecla.getParamsAlfaNumerico() != null
							&& dadoConfTecla.getParamsAlfaNumerico().getValor() != null) {
								CSIDebug.println("MontaConfComponente::alteraTeclas - Alteracao dos parametros alfa-numericos da tecla");
								
								Vector paramsAlfa = dadoConfTecla.getParamsAlfaNumerico().getValor();
					
								for (int k = 0; k < paramsAlfa.size(); k++) {
									DadoOpcaoVetorParamConfTecla dadoOpParamAlfa = (DadoOpcaoVetorParamConfTecla) paramsAlfa.get(k);
									
									//ALTERACAO
									//*******************************************************************************************
									if (((DadoOpcaoVetorGeral)dadoOpParamAlfa).getTipoOperacao().equals("alteracao")) {
										CSIDebug.println("MontaConfComponente::alteraTeclas - ALTERACAO de parametros");
													
										// Each stored parameter whose macro operation and state
										// both equal the incoming ones is edited. For alphanumeric
										// parameters both the plan and the form must be sent; the
										// numeric branch accepts either one.
										Enumeration paramsBanco = teclaBanco.getParamsAlfaNumerico();
										while (paramsBanco.hasMoreElements()) {
											ParamConfTecla paramBanco = (ParamConfTecla) paramsBanco.nextElement();
										
											if (paramBanco.getChaveEstadoMacro().getMacroOperacao().equals(dadoOpParamAlfa.getValor().getMacroOperacao())
											&& paramBanco.getChaveEstadoMacro().getEstadoAtual().getEstado().equals(dadoOpParamAlfa.getValor().getEstado())
											&& dadoOpParamAlfa.getValor().getForma() != null &&
											dadoOpParamAlfa.getValor().getPlano() != null) {
												//alterando nos parametros os parametros
												VetorObject nParams = (VetorObject) paramBanco.getVetorParams();
												if (nParams == null)
													nParams = new VetorObject();
												
												// The plan replaces slot 0: with [7, 3] and plan 9,
												// removing index 0 gives [3] and inserting at 0
												// gives [9, 3].
												if (dadoOpParamAlfa.getValor().getPlano() != null) {
													//substitui o plano de contas
													if (nParams.tamanho() > 0)
														nParams.excluiEm(0);
														
													nParams.incluiElementoEm(dadoOpParamAlfa.getValor().getPlano(), 0);
												}
												// The form replaces slot 1. With [9, 3] and form 5,
												// index 1 is removed, giving [9], and 5 is inserted
												// at 1, giving [9, 5]. A one-element vector just
												// gets the form appended.
												if (dadoOpParamAlfa.getValor().getForma() != null) {
													//substitui a forma
													if (nParams.tamanho() == 0)
														nParams.incluiElementoEm(new Integer(-1), 0);
													else if (nParams.tamanho() > 1)
														nParams.excluiEm(1);
													
													nParams.incluiElementoEm(dadoOpParamAlfa.getValor().getForma(), 1);
												}
											}
										}
									}
									
									//EXCLUSAO
									//*******************************************************************************************
									else if (((DadoOpcaoVetorGeral)dadoOpParamAlfa).getTipoOperacao().equals("exclusao")) {
										CSIDebug.println("MontaConfComponente::alteraTeclas - EXCLUSAO de parametros");
				
										// A probe parameter is built with the same type, state and
										// macro operation, and the matching entry is removed from
										// the key's alphanumeric vector.
										ParamConfTecla nParam = new ParamConfTecla();
										nParam.setTipoMac(dadoOpParamAlfa.getValor().getTipoMac());
										try {
											// Building the state or the state/macro key can fail
											// in three ways; each is wrapped in
											// ExcecaoDadoInvalido.
											Estado nEstado = new Estado(dadoOpParamAlfa.getValor().getEstado());
											ChaveEstadoMacroOperacao nChave = new ChaveEstadoMacroOperacao(nEstado, dadoOpParamAlfa.getValor().getMacroOperacao());
											nParam.setChaveEstadoMacro(nChave);
											teclaBanco.getVetorParamsAlfaNumerico().exclui(nParam);
										} catch (ExcecaoEstadoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										} catch (ExcecaoEstadoComponenteInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										} catch (ExcecaoEventoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
	
									}
								
									//INCLUSAO
									//*******************************************************************************************
									else if (((DadoOpcaoVetorGeral)dadoOpParamAlfa).getTipoOperacao().equals("inclusao")) {
										CSIDebug.println("MontaConfComponente::alteraTeclas - INCLUSAO de parametros");
										
										// The new parameter carries only its key and type. Unlike
										// monta, no plan or form values are added here.
										ParamConfTecla nParam = new ParamConfTecla();
										nParam.setTipoMac(dadoOpParamAlfa.getValor().getTipoMac());
										try {
											Estado nEstado = new Estado(dadoOpParamAlfa.getValor().getEstado());
											ChaveEstadoMacroOperacao nChave = new ChaveEstadoMacroOperacao(nEstado, dadoOpParamAlfa.getValor().getMacroOperacao());
											nParam.setChaveEstadoMacro(nChave);
											teclaBanco.incluiParamAlfaNumerico(nParam);
										}
										 catch (ExcecaoEstadoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
					
										} catch (ExcecaoEstadoComponenteInvalido e) {
											throw new ExcecaoDadoInvalido(e);
					
										} catch (ExcecaoEventoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
								} 
						}
						else if (!((DadoTecla) dadoConfTecla).getFinalizadoraAlfanumerico()) {
							// Clearing happens only when the flag is false. A true flag with no
							// parameter list skips both branches.
							teclaBanco.resetParamsAlfaNumerico();
						}
																							 
						if (((DadoTecla) dadoConfTecla).getFinalizadoraNumerico()
						&& dadoConfTecla.getParamsNumerico() != null
						&& dadoConfTecla.getParamsNumerico().getValor() != null) { 
							
							CSIDebug.println("MontaConfComponente::alteraTeclas - ALTERACAO dos parametros numericos da tecla");

							Vector paramsNum = dadoConfTecla.getParamsNumerico().getValor();
					
							for (int k = 0; k < paramsNum.size(); k++) {
								DadoOpcaoVetorParamConfTecla dadoOpParamNum = (DadoOpcaoVetorParamConfTecla) paramsNum.get(k);
								
								//ALTERACAO
								//*******************************************************************************************
								if (((DadoOpcaoVetorGeral)dadoOpParamNum).getTipoOperacao().equals("alteracao")) {
									CSIDebug.println("MontaConfComponente::alteraTeclas - ALTERACAO de parametros");
															
									Enumeration paramsBanco = teclaBanco.getParamsNumerico();
									while (paramsBanco.hasMoreElements()) {
										ParamConfTecla paramBanco = (ParamConfTecla) paramsBanco.nextElement();
									
										// Numeric parameters are edited when either the plan or
										// the form is sent.
										if (paramBanco.getChaveEstadoMacro().getMacroOperacao().equals(dadoOpParamNum.getValor().getMacroOperacao())
										&& paramBanco.getChaveEstadoMacro().getEstadoAtual().getEstado().equals(dadoOpParamNum.getValor().getEstado())
											&& (dadoOpParamNum.getValor().getForma() != null ||
											dadoOpParamNum.getValor().getPlano() != null)) {
											//alterando nos parametros os parametros
											VetorObject nParams = (VetorObject) paramBanco.getVetorParams();
											if (nParams == null)
												nParams = new VetorObject();
												
											//caso exista um plano	
											if (dadoOpParamNum.getValor().getPlano() != null) {
												//substitui o plano de contas
												if (nParams.tamanho() > 0)
													nParams.excluiEm(0);
												
												nParams.incluiElementoEm(dadoOpParamNum.getValor().getPlano(), 0);
											}
											//se existir uma forma	
											if (dadoOpParamNum.getValor().getForma() != null) {
												//substitui a forma
												if (nParams.tamanho() == 0)
													nParams.incluiElementoEm(new Integer(-1), 0);
												else if (nParams.tamanho() > 1)
													nParams.excluiEm(1);
												
												// When no plan was sent and the vector is empty, a
												// -1 placeholder goes into slot 0 first, so form 5
												// gives [-1] and then [-1, 5].
												nParams.incluiElementoEm(dadoOpParamNum.getValor().getForma(), 1);
											}
										}
									}
								}
								
								//EXCLUSAO
								//*******************************************************************************************
								else if (((DadoOpcaoVetorGeral)dadoOpParamNum).getTipoOperacao().equals("exclusao")) {
													
									CSIDebug.println("MontaConfComponente::alteraTeclas - EXCLUSAO de parametros");
				
									ParamConfTecla nParam = new ParamConfTecla();
									nParam.setTipoMac(dadoOpParamNum.getValor().getTipoMac());
									try {
										Estado nEstado = new Estado(dadoOpParamNum.getValor().getEstado());
										ChaveEstadoMacroOperacao nChave = new ChaveEstadoMacroOperacao(nEstado, dadoOpParamNum.getValor().getMacroOperacao());
										nParam.setChaveEstadoMacro(nChave);
										// Removal relies on matching this probe against the stored
										// numeric parameters.
										teclaBanco.getVetorParamsNumerico().exclui(nParam);
									} catch (ExcecaoEstadoInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									} catch (ExcecaoEstadoComponenteInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									} catch (ExcecaoEventoInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
	
								}
							
								//INCLUSAO
								//*******************************************************************************************
								else if (((DadoOpcaoVetorGeral)dadoOpParamNum).getTipoOperacao().equals("inclusao")) {
									CSIDebug.println("MontaConfComponente::alteraTeclas - INCLUSAO de parametros");
									
									ParamConfTecla nParam = new ParamConfTecla();
									nParam.setTipoMac(dadoOpParamNum.getValor().getTipoMac());
									try {
										Estado nEstado = new Estado(dadoOpParamNum.getValor().getEstado());
										ChaveEstadoMacroOperacao nChave = new ChaveEstadoMacroOperacao(nEstado, dadoOpParamNum.getValor().getMacroOperacao());
										nParam.setChaveEstadoMacro(nChave);
										// As with the alphanumeric list, the added parameter has
										// no plan or form values.
										teclaBanco.incluiParamNumerico(nParam);
									}
									 catch (ExcecaoEstadoInvalido e) {
										throw new ExcecaoDadoInvalido(e);
										
									} catch (ExcecaoEstadoComponenteInvalido e) {
										throw new ExcecaoDadoInvalido(e);
				
									} catch (ExcecaoEventoInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
												
						}
						else if (!((DadoTecla) dadoConfTecla).getFinalizadoraNumerico()) {
							// The numeric list is cleared only when its finalizer flag is false.
							teclaBanco.resetParamsNumerico();
						}
					}
				}
				
				//INCLUSAO
				//*******************************************************************************************
				else if (((DadoOpcaoVetorGeral)dadoOpConfTecla).getTipoOperacao().equals("inclusao")) {
				
					// The new key is built by the converter from the incoming key data, like keys
					// added to a new keyboard in altera.
					CSIDebug.println("MontaConfComponente::alteraTeclas - INCLUSAO de teclas");

					((ConfiguracaoTeclado) confTeclado).getConfiguracaoTeclas().inclui(
					conversor.dadoConfTeclaConfTecla(
					(DadoConfTecla)dadoOpConfTecla.getValor()));
				}
			}
		}
		
		CSIDebug.println("MontaConfComponente::alteraTeclas - FIM");
	 	
	}


	/**
	 * Applies the changes through altera and saves the resulting object to the registry. Errors
	 * from altera stop the call before anything is stored.
	 */
	public void atualiza(
		DadosGerais dadosGerais,
		boolean checaVersao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		CSIDebug.println("MontaConfComponente :: atualiza() - INICIO");

		tipoEsperado(dadosGerais);

		ConfComponente conf =
			(ConfComponente) altera(dadosGerais, checaVersao);

		cadComponentes.atualiza(conf);

		CSIDebug.println("MontaConfComponente :: atualiza() - FIM");
	}

	/**
	 * Reports whether the registry holds a component under the store-code-plus-number key.
	 * getChave throws TG35 when either part is missing.
	 */
	public boolean consulta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		CSIDebug.println("MontaConfComponente :: consulta() - INICIO");
		tipoEsperado(dado);

		boolean retorno =
			cadComponentes.consulta((ChaveString) getChave(dado));

		CSIDebug.println("MontaConfComponente :: consulta() - FIM");
		return retorno;
	}

	/**
	 * Loads the component, removes it from its group's member list, and then removes it from the
	 * registry. A component missing from its group's list does not block the deletion.
	 */
	public void exclui(DadosGerais dado)
		throws
			ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido
	{
		tipoEsperado(dado);

		ChaveString chave = (ChaveString) getChave(dado);

		ConfComponente compo = (ConfComponente)cadComponentes.busca(chave);
		GrupoComponente grupo = compo.getGrupo();
		try
		{
			grupo.getComponentes().deleta(chave);
		}
		catch(ExcecaoObjetoInexistente exc){}

		cadComponentes.exclui(chave);
	}
	
	/**
	 * Builds the key by concatenating the store code and the component number, such as "01" and
	 * "005" giving "01005". Unlike altera, both parts are mandatory here; a missing one raises
	 * TG35.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		CSIDebug.println("MontaConfComponente :: getChave() - INICIO");
		Chave retorno = null;

		tipoEsperado(dado);

		DadosConfComponente dadosConfComponente =
			(DadosConfComponente) dado;

		String loja = "";
		String numero = "";

		if (dadosConfComponente.getCodigoLoja() != null
			&& dadosConfComponente.getCodigoLoja().getValor() != null) {

			loja = dadosConfComponente.getCodigoLoja().getValor();
			if (dadosConfComponente.getNumero() != null
				&& dadosConfComponente.getNumero().getValor() != null) {

				numero = dadosConfComponente.getNumero().getValor();
				retorno = new ChaveString(loja + numero);
				CSIDebug.println("MontaConfComponente :: getChave() - FIM");
				return retorno;
			} else {
				throw new ExcecaoDadoInvalido("TG35");
			}
		} else {
			throw new ExcecaoDadoInvalido("TG35");
		}
	}

	/**
	 * Builds the full object with monta and stores it. A component already stored under the same
	 * key makes the registry throw ExcecaoObjetoJaExistente.
	 */
	public void inclui(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

		tipoEsperado(dado);

		cadComponentes.inclui((ConfComponente) monta(dado));
	}

	/**
	 * Creates a new configuration object from the input without storing it. It needs a
	 * start-of-validity date (COMP009), a type (an ExcecaoDadoInvalido with no code), a number
	 * other than "0" (COMP005) and a group (ERRO_GRUPO). It rejects a second gateway (COMP007), a
	 * name-plus-type pair already registered (COMP006), and the legacy flag when no gateway exists
	 * (COMP008). Communication settings start from the server template and are then overridden by
	 * the input.
	 */
	public ObjetoCadastro monta(DadosGerais dadosGerais)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		tipoEsperado(dadosGerais);

		Data dataInicioValidade = null;

		CSIDebug.println("** MontaConfComponente: monta(): inicio...");
		
		DadosConfComponente dados =	(DadosConfComponente) dadosGerais;
		
		//A data de inicio de validade eh obrigatoria.
		if (dados.getDataInicioValidade() != null && dados.getDataInicioValidade().getValor() != null) {
		
			dataInicioValidade = dados.getDataInicioValidade().getValor();
		
			ConfComponente conf = null;
			
			CSIDebug.println("** MontaConfComponente: monta(): validando numero...");
			if (dados.getNumero() != null && dados.getNumero().getValor().equals("0"))
				throw new ExcecaoDadoInvalido("COMP005");
			// The next check rejects an input whose communication name and type already belong to
			// a registered component. It runs only when both values are present.
			CSIDebug.println("** MontaConfComponente: monta(): validando confComunicacao");
				
			// Faz a verificacao de existencia de outro IP+TIPO do componente ja existe
			if ( dados.getConfComunicacao() != null && 
			dados.getConfComunicacao().getNomeComponente() != null && 
			dados.getTipo() != null && 
			dados.getTipo().getValor() != null && 
			cadComponentes.consultaIPTipo( dados.getConfComunicacao().getNomeComponente(), dados.getTipo().getValor() ) )
			{
				throw new ExcecaoDadoInvalido( "COMP006" );
			}

			CSIDebug.println("** MontaConfComponente: monta(): procurando Gateway");
			
			//existeGateway indica se ja existe um Gateway cadastrado.
			boolean existeGateway = false;
			// Same gateway probe as in altera: the lookup throws when no component of type "09"
			// exists.
			try
			{
				cadComponentes.buscaPorTipo("09");
				existeGateway = true;
				CSIDebug.println("** MontaConfComponente: monta(): existe Gateway");
			}
			catch(ExcecaoObjetoInexistente exc) 
			{
				CSIDebug.println("** MontaConfComponente: monta(): nao existe Gateway");
			}
		
			CSIDebug.println("** MontaConfComponente: monta(): validando tipo");
			//Cria a configuracao conforme o tipo do componente
			if (dados.getTipo() != null) {
				
				// The type picks the class: "01" gives ConfPDV, "05" ConfAV, "09" ConfGP, and
				// "10", "04" and "03" give ConfPDV with that type set; any other code gives a
				// plain ConfComponente. If setTipo rejects a code, the exception is ignored and
				// the object keeps the type ConfPDV starts with.
				if (dados.getTipo().getValor().equals("01"))
					conf = new ConfPDV();
				else if (dados.getTipo().getValor().equals("05"))
					conf = new ConfAV();
				else if (dados.getTipo().getValor().equals("09"))
				{
					// So permite ter um Gateway cadastrado
					if(existeGateway) throw new ExcecaoDadoInvalido("COMP007");
					conf = new ConfGP();
				}
				else if (dados.getTipo().getValor().equals("10"))
				{
					conf = new ConfPDV();
					try
					{
						conf.setTipo("10");
					}catch( ExcecaoTipoComponenteInvalido exc ) {}
				}
				else if (dados.getTipo().getValor().equals("04"))
				{
					conf = new ConfPDV();
					try
					{
						conf.setTipo("04");
					}catch( ExcecaoTipoComponenteInvalido exc ) {}
				}
				else if (dados.getTipo().getValor().equals("03"))
				{
					conf = new ConfPDV();
					try
					{
						conf.setTipo("03");
					}catch( ExcecaoTipoComponenteInvalido exc ) {}
				}
				else
					conf = new ConfComponente();
			
				CSIDebug.println("** MontaConfComponente: monta(): validando numero do componente");
				if (dados.getNumero() != null) {
					try {
						conf.setNumeroComponente(dados.getNumero().getValor());
					} catch (ExcecaoNumeroComponenteInvalido e) {
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
				}
				
				CSIDebug.println("** MontaConfComponente: monta(): validando status do banco");
				if (dados.getStatusBanco() != null) {
					// Each non-null entry records a status for one bank. Null entries are skipped.
					for (int i = 0; i < dados.getStatusBanco().getValor().size(); i++) {
						DadoOpcaoVetorStatusBanco st =
							(DadoOpcaoVetorStatusBanco) dados
								.getStatusBanco()
								.getValor()
								.get(
								i);
								
						CSIDebug.println("** MontaConfComponente: monta(): validando StatusBanco -> varrendo elemento - "+i);
		
						if (st != null) {
							CSIDebug.println("** MontaConfComponente: monta(): validando StatusBanco -> elemento "+i+" eh nao nulo");
							conf.setBancoStatus(
								st.getStatusBanco().getBanco(),
								st.getStatusBanco().getStatus());
						}
					}
				}
				
				CSIDebug.println("** MontaConfComponente: monta(): validando nome do componente");
				if (dados.getNome() != null) {
					try
					{
						conf.setNomeComponente(dados.getNome().getValor());
					}
					catch (ExcecaoNomeComponenteInvalido e)
					{
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
				}
				
				CSIDebug.println("** MontaConfComponente: monta(): validando indicador de Ativo");
				if (dados.getAtivo() != null) {
						conf.setAtivo( dados.getAtivo().getValor() );
				}
				
				CSIDebug.println("** MontaConfComponente: monta(): validando Legado");
				if (dados.getLegado() != null) {
					// So permite marcar um componente como legado caso exista
					// um GP cadastrado.
					if(dados.getLegado().getValor() && !existeGateway)
						throw new ExcecaoDadoInvalido("COMP008");
					conf.setComponentePrisma(dados.getLegado().getValor());
				}
				
				CSIDebug.println("** MontaConfComponente: monta(): validando codigo da loja");
				// The empty default is used both in the group key and in the store lookup for the
				// CRN port below.
				String codLoja ="";
				if (dados.getCodigoLoja() != null) {
					codLoja = dados.getCodigoLoja().getValor();
					conf.setCodigoLoja(codLoja);
				}
				
				GrupoComponente grupo;
				CSIDebug.println("** MontaConfComponente: monta(): validando grupo do componente");
				// Unlike validaInclusao, monta requires a group, and the group must exist for this
				// store.
				if (dados.getGrupo() != null) {
					CSIDebug.println("** MontaConfComponente: monta(): grupo nao eh nulo");
					try {
						int codGrupo = dados.getGrupo().getValor();
						grupo =
							(GrupoComponente) cadGrupoComponentes.busca(
								new ChaveString(codLoja + codGrupo));
								
						conf.setGrupo(grupo);
		
					} catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoDadoInvalido(e.getCodigo());
					} catch (ExcecaoGrupoComponenteInvalido e) {
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
				}
				else
				{
					CSIDebug.println("** MontaConfComponente: monta(): grupo eh nulo)");
					throw new ExcecaoDadoInvalido("ERRO_GRUPO" );
				}
					
				
				CSIDebug.println("** MontaConfComponente: monta(): validando status do componente");
				if (dados.getStatus() != null) {
					// The status copies the last processed batch and movement date. Its state must
					// form a valid Estado, otherwise the estado error code is rethrown.
					Status status = new Status();
					status.setUltimoLoteProcessado(dados.getStatus().getUltimoLoteProcessado());
					status.setDataMovimento(dados.getStatus().getDataMovimento());
					String valEstado = dados.getStatus().getEstado();
					Estado estado = null;
					try {
						estado = new Estado(valEstado);
						status.setEstadoAtual(estado);
					} catch (ExcecaoEstadoInvalido e) {
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
					conf.setStatus(status);
				}
	
				CSIDebug.println("** MontaConfComponente: monta(): setando moeda, loja e confcomunicacao");
							
				// Preenche a moeda padrao e a confComunicacao a partir do template do servidor.
				try {		
					// The default currency and communication settings come from the server
					// template through ObjetoClonavel.clone. Currency, store and configuration
					// errors become ExcecaoDadoInvalido; any other Throwable is only printed, and
					// the object continues without these values.
					CSIDebug.println("** MontaConfComponente: monta(): buscando o template do servidor");
					TemplateConfSpServers template = new TemplateConfSpServers();
					
					ConfSpServers confSpServers = template.readConfSpServers();
									
					CSIDebug.println("** MontaConfComponente: monta(): preenchendo os atributos");
		
					ConfComunicacao confComunic =
						(ConfComunicacao) ObjetoClonavel.clone(confSpServers.getConfComunicacao());
						
					Moeda moedaClone =
						(Moeda) ObjetoClonavel.clone(confSpServers.getMoedaPadrao());
						
	
					conf.setMoedaPadrao(moedaClone);
	
					conf.setConfComunicacao(confComunic);
					
	
				} catch (ExcecaoMoedaInvalida e) {
					e.printStackTrace();
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} catch (ExcecaoLojaInvalida e) {
					e.printStackTrace();
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} catch (ExcecaoConfiguracaoInvalida e) {
					e.printStackTrace();
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} catch (Throwable e) {
					e.printStackTrace();
				}
	
				CSIDebug.println("** MontaConfComponente: monta(): validando ConfComunicacao");
				// The input's communication name and port override the template values. The CRN
				// port is always taken from the store registry entry, so an unknown store code
				// fails here with the registry's code.
				if (dados.getConfComunicacao() != null) {
					
					if (conf.getConfComunicacao() != null) {
						
						conf.getConfComunicacao().setNomeComponente(dados.getConfComunicacao().getNomeComponente());					
						conf.getConfComunicacao().setPortaComponente(dados.getConfComunicacao().getPortaComponente());					
						
						try
						{
							int portaCRN = getPortaSPLoja( new ChaveString( codLoja ) );
							conf.getConfComunicacao().setPortaCRN(portaCRN);					
						}
						catch(ExcecaoObjetoInexistente exc)
						{
							throw new ExcecaoDadoInvalido(exc.getCodigo());
						}
						
					} else {
						ConfComunicacao confCom = new ConfComunicacao();
	
						confCom.setPortaComponente( dados.getConfComunicacao().getPortaComponente() );
						confCom.setNomeComponente( dados.getConfComunicacao().getNomeComponente() );	
						try
						{
							int portaCRN = getPortaSPLoja(new ChaveString( codLoja ));
							confCom.setPortaCRN(portaCRN);
							conf.setConfComunicacao( confCom );
						}
						catch(ExcecaoObjetoInexistente exc)
						{
							throw new ExcecaoDadoInvalido(exc.getCodigo());
						}
						catch(ExcecaoConfiguracaoInvalida e)
						{
							throw new ExcecaoDadoInvalido(e.getCodigo());
						}
					}
				}
				
				CSIDebug.println("** MontaConfComponente: monta(): validando indicador de erro no componente");
				// When the input says nothing, a new component starts flagged with an error.
				if (dados.isComponenteComErro() != null)
					conf.setComponenteComErro(dados.isComponenteComErro().getValor());
				else
					conf.setComponenteComErro(true);
				if (dados.isLogsInconsistentes() != null)
					conf.setLogsInconsistentes(dados.isLogsInconsistentes().getValor());
				CSIDebug.println("** MontaConfComponente: monta(): validando data de inicio de validade");
				try {
					((ObjetoCadastro)conf).setDataInicioValidade(dataInicioValidade);
				}
				catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);					
				}
				CSIDebug.println("** MontaConfComponente: monta(): validando data da ultima alteracao");
				// The last-alteration date is copied from the input and is checked by the same
				// setter that validates dates elsewhere.
				try {
					((ObjetoCadastro)conf).setDataUltimaAlteracao(((DadosGerais)dados).getDataUltimaAlteracao().getValor());
				}
				catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);					
				}
				
				CSIDebug.println("** MontaConfComponente: monta(): validando perifericos");
				// Each peripheral needs a logical name (PER00) and is added under that name. A
				// duplicate name in the list fails when it is added.
				if (dados.getConfPerifericos() != null && dados.getConfPerifericos().getValor() != null) {
					
					
					CSIDebug.println("** MontaConfComponente: monta(): montando perifericos");
					
					
					Vector vetorPerifericos = dados.getConfPerifericos().getValor();
					for (int i = 0; i < vetorPerifericos.size(); i++) {
									
						CSIDebug.println("** MontaConfComponente: monta(): Montando periferico: "+i);					
					
		
						DadoOpcaoVetorConfPeriferico dadoConfPeri =
							(DadoOpcaoVetorConfPeriferico) vetorPerifericos.get(i);
						
						
						CSIDebug.println("** MontaConfComponente: monta(): periferico("+i+") - nomeLogico: "+dadoConfPeri.getNomeLogico());					
						//PARAMETROS: validacao do nome do periferico
						if (dadoConfPeri.getNomeLogico()  == null)
							throw new ExcecaoDadoInvalido("PER00");
							
								
						ConfPeriferico confPeri = new ConfPeriferico(dadoConfPeri.getNomeLogico());
		
						ConfiguracaoTeclado confTeclado = null;
		
												
						// Model code and class name are copied only when present.
						if (dadoConfPeri.getCodigoModelo() != null) {
							confPeri.setCodigoModelo(dadoConfPeri.getCodigoModelo());
						}
						if (dadoConfPeri.getNomeClasse() != null) {
							confPeri.setNomeClasse(dadoConfPeri.getNomeClasse());
						}
						
						//PARAMETROS: validacao dos parametros de configuracao
						if (dadoConfPeri.getParametros() != null && dadoConfPeri.getParametros().getValor() != null) {
							Vector vetorParams = (Vector) dadoConfPeri.getParametros().getValor();
							String[] params = new String[vetorParams.size()];
							for (int j = 0; j < vetorParams.size(); j++) {
								DadoOpcaoVetor param = (DadoOpcaoVetor) vetorParams.get(j);
								params[j] = param.getCodigo();
							}
						}
		
						// Keyboard entries require a non-null key list, otherwise PER00.
						if (dadoConfPeri instanceof DadoOpcaoVetorConfTeclado) {
							DadoOpcaoVetorConfTeclado dadoConfTeclado = (DadoOpcaoVetorConfTeclado) dadoConfPeri;
							
							if (confPeri instanceof ConfTeclado) {
								confTeclado = (ConfTeclado) confPeri;
								
								if (dadoConfTeclado.getLayout() == null)
									throw new ExcecaoDadoInvalido("PER00");
								
								((ConfTeclado)confTeclado).setLayout(dadoConfTeclado.getLayout());
								
								if (dadoConfTeclado.getTeclado() == null)
									throw new ExcecaoDadoInvalido("PER00");
								
								((ConfTeclado)confTeclado).setTeclado(dadoConfTeclado.getTeclado());
								
							} else {
								confTeclado = (ConfiguracaoTeclado) confPeri;
							}
		
							if(  ((DadoOpcaoVetorConfiguracaoTeclado)dadoConfTeclado).getTeclas() == null || 
							 ((DadoOpcaoVetorConfiguracaoTeclado)dadoConfTeclado).getTeclas().getValor() == null )
								throw new ExcecaoDadoInvalido("PER00");
							
							Vector vetorTeclas = (Vector)((DadoOpcaoVetorConfiguracaoTeclado)dadoConfTeclado).getTeclas().getValor();
							for (int k = 0; k < vetorTeclas.size(); k++) {
								DadoOpcaoVetorConfTecla dadoConfTecla =
									(DadoOpcaoVetorConfTecla) vetorTeclas.get(k);
								
								//CODIGO DA TECLA: verificacao do codigo da tecla
								if ( ((DadoTecla) dadoConfTecla.getValor()).getCodigo()  == 0)
									throw new ExcecaoDadoInvalido("PER00");
								
								ConfTecla confTecla = new ConfTecla(((DadoTecla) dadoConfTecla.getValor()).getCodigo());
								
								if (((DadoTecla) dadoConfTecla.getValor()).getCodigoAlfanumerico() != null)
									((Tecla) confTecla).setCodigoAlfanumerico(((DadoTecla) dadoConfTecla.getValor()).getCodigoAlfanumerico());
									
								if (((DadoTecla) dadoConfTecla.getValor()).getCodigoNumerico() != null)
									((Tecla) confTecla).setCodigoNumerico(((DadoTecla) dadoConfTecla.getValor()).getCodigoNumerico());
							
								((Tecla) confTecla).setFinalizadoraAlfanumerico( ((DadoTecla) dadoConfTecla.getValor()).getFinalizadoraAlfanumerico());
								
								// Each parameter gets its state/macro key and type. When a plan or
								// a form is present, both slots are filled in order with -1 for
								// the missing one, so plan null and form 5 give [-1, 5].
								if (((Tecla) confTecla).getFinalizadoraAlfanumerico() == true
									&& dadoConfTecla.getValor().getParamsAlfaNumerico() != null
									&& dadoConfTecla.getValor().getParamsAlfaNumerico().getValor() != null) {
									
									Vector paramsAlfa = dadoConfTecla.getValor().getParamsAlfaNumerico().getValor();
												
									for (int l = 0; l < paramsAlfa.size(); l++) {
										DadoOpcaoVetorParamConfTecla dadoParamAlfa = (DadoOpcaoVetorParamConfTecla)paramsAlfa.get(l);
										ParamConfTecla paramAlfa = new ParamConfTecla();							
									
										try
										{
											Estado estado = new Estado(dadoParamAlfa.getValor().getEstado());
											ChaveEstadoMacroOperacao chaveEst = new ChaveEstadoMacroOperacao(estado, dadoParamAlfa.getValor().getMacroOperacao());
											paramAlfa.setChaveEstadoMacro(chaveEst);
											paramAlfa.setTipoMac(dadoParamAlfa.getValor().getTipoMac());
										
											if (dadoParamAlfa.getValor().getPlano() != null || dadoParamAlfa.getValor().getForma() != null)
											{
												if (dadoParamAlfa.getValor().getPlano() != null)
													paramAlfa.incluiParam(dadoParamAlfa.getValor().getPlano());
												else
													paramAlfa.incluiParam(new Integer(-1));
												
												if (dadoParamAlfa.getValor().getForma() != null)
													paramAlfa.incluiParam(dadoParamAlfa.getValor().getForma());
												else
													paramAlfa.incluiParam(new Integer(-1));							
											}								
										} 
										catch (ExcecaoEstadoInvalido e)
										{
											throw new ExcecaoDadoInvalido(e);
										}
										catch (ExcecaoEstadoComponenteInvalido e) 
										{
											throw new ExcecaoDadoInvalido(e);
										} 
										catch (ExcecaoEventoInvalido e) 
										{
											throw new ExcecaoDadoInvalido(e);
										}
									}
								}
		
								((Tecla)confTecla).setFinalizadoraNumerico(((DadoTecla) dadoConfTecla.getValor()).getFinalizadoraNumerico());
								
								if (((Tecla) confTecla).getFinalizadoraNumerico() == true
									&& dadoConfTecla.getValor().getParamsNumerico() != null
									&& dadoConfTecla.getValor().getParamsNumerico().getValor() != null) {
									
									Vector paramsNum = dadoConfTecla.getValor().getParamsNumerico().getValor();
									
									for (int l = 0; l < paramsNum.size(); l++) {
										DadoOpcaoVetorParamConfTecla dadoParamNum = (DadoOpcaoVetorParamConfTecla)paramsNum.get(l);
										ParamConfTecla paramNum = new ParamConfTecla();
											
										try {
											Estado estado = new Estado(dadoParamNum.getValor().getEstado());
											ChaveEstadoMacroOperacao chaveEst = new ChaveEstadoMacroOperacao(estado, dadoParamNum.getValor().getMacroOperacao());
											paramNum.setChaveEstadoMacro(chaveEst);
											paramNum.setTipoMac(dadoParamNum.getValor().getTipoMac());
										
											if (dadoParamNum.getValor().getPlano() != null || dadoParamNum.getValor().getForma() != null)
											{
												if (dadoParamNum.getValor().getPlano() != null)
													paramNum.incluiParam(dadoParamNum.getValor().getPlano());
												else
													paramNum.incluiParam(new Integer(-1));
												
												if (dadoParamNum.getValor().getForma() != null)
													paramNum.incluiParam(dadoParamNum.getValor().getForma());
												else
													paramNum.incluiParam(new Integer(-1));
											}
											
										} catch (ExcecaoEstadoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										} catch (ExcecaoEstadoComponenteInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										} catch (ExcecaoEventoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
								}
								
								// Labels are copied only when present.
								if (dadoConfTecla.getValor().getRotuloAlfaNumerico() != null){
									confTecla.setRotuloAlfaNumerico(dadoConfTecla.getValor().getRotuloAlfaNumerico());
								}								
								if (dadoConfTecla.getValor().getRotuloNumerico() != null){
									confTecla.setRotuloNumerico(dadoConfTecla.getValor().getRotuloNumerico());
								}
							}
						}
						// A duplicate logical name within the component is rethrown as
						// ExcecaoDadoInvalido wrapping the registry's exception.
						if (confTeclado != null)
							try
							{
								conf.incluiConfPeriferico(confTeclado);
							}
							catch(ExcecaoObjetoJaExistente e)
							{ 
								throw new ExcecaoDadoInvalido(e); 
							}
						else
						{
							ConfPeriferico cpt = (ConfPeriferico)confPeri;	
							try
							{
								conf.incluiConfPeriferico(cpt);
							}
							catch(ExcecaoObjetoJaExistente e)
							{
								throw new ExcecaoDadoInvalido(e);
							}
						} //fim else
		
					} //fim for
				} 
		
			} //fim if que preve tipo de componente 
			else // Nao existe o tipo, nao eh possivel!!
			{
				throw new ExcecaoDadoInvalido(  );
			}
			
			
			
			return conf;
		}
		
		else {
			throw new ExcecaoDadoInvalido("COMP009", null, "Data de início de validade nao informada.");
		}
		
	}

	/**
	 * Entry points call this before casting. Any other DadosGerais subtype gets TG40 naming
	 * ConfComponente.
	 */
	private void tipoEsperado(DadosGerais dadoRecebido)
		throws ExcecaoDadoInvalido {
		if (!(dadoRecebido instanceof DadosConfComponente)) {

			throw new ExcecaoDadoInvalido(
				"TG40",
				"ConfComponente",
				null,
				null);
		}
	}

	/**
	 * getChave either returns a key or throws TG35, so with the code shown only a null argument
	 * reaches the final throw. The lookup result is discarded; the call only has to succeed.
	 */
	public void validaAtualizacao(DadosGerais dadoGeral)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (dadoGeral != null && getChave(dadoGeral) != null) {

			ChaveString chave = (ChaveString) getChave(dadoGeral);
			cadComponentes.busca(chave);
			return;
		}

		throw new ExcecaoDadoInvalido();
	}

	/**
	 * Allows deletion only of a component that can be found. The gateway type "09" is refused with
	 * INTREF_COMP_GP.
	 */
	public void validaExclusao(DadosGerais dado)
		throws
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoIntegridadeReferencial,
			ExcecaoObjetoInexistente {
		if (dado != null && getChave(dado) != null) {

			ChaveString chave = (ChaveString) getChave(dado);
			ConfComponente compo =
				(ConfComponente) cadComponentes.busca(chave);
							
			if(compo.getTipo().equals("09"))
			{
				throw new ExcecaoIntegridadeReferencial("INTREF_COMP_GP");
			}
			return;
		}
		throw new ExcecaoDadoInvalido();
	}

	/**
	 * Runs the name-plus-type duplicate check and the group existence check that monta runs, but
	 * reports failures as ExcecaoIntegridadeReferencial. A missing group is not an error here,
	 * though monta later rejects it. The input is cast without tipoEsperado.
	 */
	public void validaInclusao(DadosGerais dadosGerais)
		throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		
		DadosConfComponente dados =	(DadosConfComponente) dadosGerais;
		
		// Faz a verificacao de existencia de outro IP+TIPO do componente ja existe
		if ( dados.getConfComunicacao() != null && 
			dados.getConfComunicacao().getNomeComponente() != null && 
			dados.getTipo() != null && 
			dados.getTipo().getValor() != null && 
			cadComponentes.consultaIPTipo( dados.getConfComunicacao().getNomeComponente(), dados.getTipo().getValor() ) )
		{
			CSIDebug.println("MontaConfComponente::monta - validando inclusao (consultaIPTipo)... levantando excecao!");
			throw new ExcecaoIntegridadeReferencial( "COMP006" );
		}
			
		String codLoja ="";
		if (dados.getCodigoLoja() != null) {
			codLoja = dados.getCodigoLoja().getValor();
			
		}				
			
		GrupoComponente grupo;
		if (dados.getGrupo() != null) {
			try {
				int codGrupo = dados.getGrupo().getValor();
				grupo =
					(GrupoComponente) cadGrupoComponentes.busca(
						new ChaveString(codLoja + codGrupo));
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoIntegridadeReferencial(e.getCodigo());
			}
		}
	}


	/**
	 * Keeps the registries used by the other methods. The PDV flag depends on the working
	 * directory at construction time, so it does not change afterwards.
	 */
	public MontaConfComponente(
		CadastroConfComponentes cadComponentes,
		CadastroMoedas cadMoedas,
		CadastroGrupoComponentes cadGrupoComponentes,
		CadastroLoja cadLojas) {
		super();
		this.cadComponentes = cadComponentes;
		this.cadMoedas = cadMoedas;
		this.cadGrupoComponentes = cadGrupoComponentes;
		this.cadLojas = cadLojas;
		
		this.processamentoPDV = new File( "PDV" ).exists();
	}

/**
 * Maps an operation code to the fixed list of bank and transaction-type pairs it touches. Codes 1
 * and 3 return the same pair, 1005 and 1007 return a single entry, and any code not listed throws
 * ExcecaoParametroInvalido. The dado argument is not read.
 */
public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido 
{
	TipoTransacaoBanco[] retorno;
	
	//Define os bancos envolvidos em cada operacao
	switch(operacao)
	{
		case 1:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco( 101, 7 );
			retorno[1] = new TipoTransacaoBanco( 106, 7 );
			return retorno;
			
		case 2:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco( 101, 7 );
			retorno[1] = new TipoTransacaoBanco( 105, 7 );
			return retorno;
			
		case 3:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco( 101, 7 );
			retorno[1] = new TipoTransacaoBanco( 106, 7 );
			return retorno;
			
		case 6:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco( 101, 6 );
			retorno[1] = new TipoTransacaoBanco( 106, 6 );
			return retorno;
			
		case 1005:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco( 101, 6 );
			return retorno;
			
		case 1006:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco( 101, 6 );
			retorno[1] = new TipoTransacaoBanco( 105, 6 );
			return retorno;
			
		case 1007:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco( 101, 6 );
			return retorno;
	}
	
	throw new com.fensaro.services.exceptions.ExcecaoParametroInvalido();
}

/**
 * Returns the port of the store found by the given key. monta stores it as the component's CRN
 * port; an unknown store surfaces as ExcecaoObjetoInexistente.
 */
public int getPortaSPLoja( ChaveString chaveLoja ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
{
	return cadLojas.busca( chaveLoja ).getPortaSPLoja();
}

} //fim classe
