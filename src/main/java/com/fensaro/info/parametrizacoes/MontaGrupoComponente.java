/*
 * Turns incoming DadosGrupoComponente records into GrupoComponente objects with their
 * per-component configurations, and runs include, update, query, delete and validation against the
 * group registry, where groups sit under the key store code + group code. Inclusion runs inclui →
 * monta → montaConfiguracoes, which builds one configuration subclass per entry from its type
 * code. Updates run atualiza → altera, which edits either the group's own fields or, in
 * configuration mode, goes through alteraConfiguracoes to alteraConfComponente or
 * montaConfComponente and then to alteraTeclas. The group and store registries set by the
 * constructor are the only shared state.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ExcecaoEventoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoEstadoComponenteInvalido;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorObject;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MontaGrupoComponente implements IntManutencaoDados {
	/**
	 * Registry of groups, keyed by store code concatenated with group code; every lookup, include,
	 * update and delete in this class goes through it.
	 */
	private CadastroGrupoComponentes cadastro;
	private CadastroConfComponentes cadastroConfComponente;
	/**
	 * Message codes handed to ExcecaoDadoInvalido. GR005 is raised by altera for a missing group
	 * code; GR006 and GR007 go with the missing start-of-validity message in monta and altera
	 * respectively.
	 */
	private static final String MSG_CODIGO_NAO_INFORMADO="GR005";
	private static final String MSG_INCLUSAO_NAO_REALIZADA="GR006";
	private static final String MSG_ALTERACAO_NAO_REALIZADA="GR007";
	private static final String MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA = "GR008";
	private static final String MSG_GRUPO_AINDA_NAO_FOI_LIBERADO = "GR009";	
	/**
	 * Store registry, read only by getPortaSPLoja to fetch the port that montaConfiguracoes copies
	 * into each new component's communication settings.
	 */
	private CadastroLoja cadastroLojas;
	/**
	 * Sets only the group registry; the store registry stays null, so an instance made here cannot
	 * serve paths that reach getPortaSPLoja, such as inclusion through montaConfiguracoes.
	 */
	private MontaGrupoComponente(CadastroGrupoComponentes cadastroGrupo)
	{
		cadastro = cadastroGrupo;
	}
	 
	/**
	 * Applies an update to the stored group in memory and returns it unsaved. It requires a group
	 * code and a start-of-validity date, loads the group, checks the version, and then runs one of
	 * two exclusive modes: configuration mode (configurations present and flagged altera) or
	 * general-field mode.
	 */
	public ObjetoCadastro altera (DadosGerais dadosGerais, boolean checaVersao )
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		CSIDebug.println("MontaGrupoComponente::altera() - INICIO");
		// Rejects anything other than DadosGrupoComponente before the cast on the next line.
		tipoEsperado(dadosGerais);
		DadosGrupoComponente dado = (DadosGrupoComponente)dadosGerais;
		// The code is checked before the date, so a record missing both gets GR005 rather than
		// GR007.
		if (dado.getCodigo()==null)
		{
			CSIDebug.println("MontaGrupoComponente::altera() - Codigo nao informado");
			throw new ExcecaoDadoInvalido(MSG_CODIGO_NAO_INFORMADO);
		}
			
		// The start-of-validity date is required for an update even though it is not written to
		// the group; without it the final else raises GR007.
		if (dado.getDataInicioValidade()!=null && dado.getDataInicioValidade().getValor()!=null){
		
		CSIDebug.println("MontaGrupoComponente::altera() - Buscando grupo no cadastro - codigo: " + dado.getCodigoLoja().getValor()+dado.getCodigo().getValor());
		// Key example: store code "12" and group code "3" give the key "123". An absent group is
		// reported by the registry lookup, which is why the method declares
		// ExcecaoObjetoInexistente.
		GrupoComponente grupo = cadastro.busca(new ChaveString(dado.getCodigoLoja().getValor()+dado.getCodigo().getValor()));
		CSIDebug.println("MontaGrupoComponente::altera() - Buscou grupo no cadastro");
		
		// The gate passes when version checking is off, or when the incoming version equals the
		// stored one. Example: incoming 4 against stored 5 with checaVersao true falls through to
		// the version exception at the else.
		if((dado.getNumeroVersao()==grupo.getNumeroVersao() && checaVersao) || (!checaVersao))
		{
			// Se o objeto de Configurações estiver preenchido e for setado para
			// efetuar alterações...
			if (dado.getConfiguracoes() != null &&
				dado.getConfiguracoes().getAltera() == true)
			{
				// In configuration mode the descriptive fields handled in the else branch are
				// never touched, even if flagged, so one call changes either configurations or
				// descriptions, not both.
				CSIDebug.println("MontaGrupoComponente::altera() - Atualizando booleans de configuracao");
				// ...Atualizar os campos de 'váriaveis temporárias'
				// do DadosGrupoComponente nas configurações existentes no GrupoComponente
				if (dado.getUsarConfGeralAVGrupoSuperior() != null &&
					dado.getUsarConfGeralAVGrupoSuperior().getAltera()==true)
				{
					// Each of the six inherit-from-superior flags is copied only when present and
					// flagged altera, so omitted flags keep their stored value.
					grupo.setUsarConfGeralAVGrupoSuperior(dado.getUsarConfGeralAVGrupoSuperior().getValor());
				}
				if (dado.getUsarConfGeralCFGrupoSuperior() != null &&
					dado.getUsarConfGeralCFGrupoSuperior().getAltera()==true)
				{
					grupo.setUsarConfGeralCFGrupoSuperior(dado.getUsarConfGeralCFGrupoSuperior().getValor());
				}
				if (dado.getUsarConfGeralPDVGrupoSuperior() != null &&
					dado.getUsarConfGeralPDVGrupoSuperior().getAltera()==true)
				{
					grupo.setUsarConfGeralPDVGrupoSuperior(dado.getUsarConfGeralPDVGrupoSuperior().getValor());
				}
				if (dado.getUsarConfPerifericoAVGrupoSuperior() != null &&
					dado.getUsarConfPerifericoAVGrupoSuperior().getAltera()==true)
				{
					grupo.setUsarConfPerifericoAVGrupoSuperior(dado.getUsarConfPerifericoAVGrupoSuperior().getValor());
				}
				if (dado.getUsarConfPerifericoCFGrupoSuperior() != null &&
					dado.getUsarConfPerifericoCFGrupoSuperior().getAltera()==true)
				{
					grupo.setUsarConfPerifericoCFGrupoSuperior(dado.getUsarConfPerifericoCFGrupoSuperior().getValor());
				}
				if (dado.getUsarConfPerifericoPDVGrupoSuperior() != null &&
					dado.getUsarConfPerifericoPDVGrupoSuperior().getAltera()==true)
				{
					grupo.setUsarConfPerifericoPDVGrupoSuperior(dado.getUsarConfPerifericoPDVGrupoSuperior().getValor());
				}
				
				// As demais atualizações das configurações serão feitas pelo alteraConfiguracoes(GrupoComponente, DadosGrupoComponente)
				CSIDebug.println("MontaGrupoComponente::altera() - Vai chamar o alteraConfiguracoes");
				// All per-component work happens in alteraConfiguracoes, which mutates
				// configurations held by this same group object.
				alteraConfiguracoes(grupo, dado);
				CSIDebug.println("MontaGrupoComponente::altera() - Chamou o alteraConfiguracoes");
			}
			else
			{
				// Altera os dados do grupo geral, se informados.
				if (dado.getDescricao() != null && dado.getDescricao().getAltera()==true)
				{
					// The short description is copied whenever it is flagged, even when its value
					// is null.
					grupo.setDescricao(dado.getDescricao().getValor());
				}
				// The full description is copied only when it is flagged and non-null, so it
				// cannot be cleared through this path.
				if (dado.getDescricaoCompleta() != null && dado.getDescricaoCompleta().getAltera()==true)
				{
					if (dado.getDescricaoCompleta().getValor() != null)
					{ 
						grupo.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
					}
					
				}

				if (dado.getGrupoSuperior() != null && dado.getGrupoSuperior().getAltera()==true)
				{
					// The superior is looked up with this value as the whole key, whereas monta
					// prepends the store code before looking it up.
					String sup = (String)dado.getGrupoSuperior().getValor();
					GrupoComponente gruposuperior = cadastro.busca(new ChaveString(sup));
					try {
						grupo.setGrupoSuperior(gruposuperior);
					} catch (ExcecaoDadoInvalido e) {
						// Rewraps the rejection keeping only its code.
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
				}
				// The last-change date is applied only when present, non-null and flagged; a date
				// the group rejects becomes ExcecaoDadoInvalido wrapping the date exception.
				if ((dado.getDataUltimaAlteracao()!=null) && (dado.getDataUltimaAlteracao().getValor()!=null) && (dado.getDataUltimaAlteracao().getAltera() == true))
				{
					try {
						grupo.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
		}else{
			// A version mismatch is reported as ExcecaoDadoInvalido wrapping
			// ExcecaoVersaoIncorreta, so callers handle both kinds of failure through one
			// exception type.
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		}
		// Returns the mutated registry object without persisting it; atualiza is the caller that
		// saves it.
		return grupo;
		
		}else{
			throw new ExcecaoDadoInvalido(MSG_ALTERACAO_NAO_REALIZADA, null, "Data de início de validade não informada.");
		}
	}

	/**
	 * Applies one incoming DadosConfComponente onto an existing configuration in place. Generic
	 * fields come first (active, name, communication); peripherals and the AV/PDV type fields run
	 * only when checkGrupoGeral is flagged altera; then status flags, the last-change date and,
	 * for type "00", the SpServers fields. Nothing is saved here: the object belongs to the group
	 * that alteraConfiguracoes is editing.
	 */
	private void alteraConfComponente (ConfComponente confBanco, DadosConfComponente dados )
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		CSIDebug.println("MontaConfComponente.alteraConfComponente() - INICIO");
		// One converter instance turns every incoming keyboard key in this call into a ConfTecla.
		ConversorConfTeclaDadoConfTecla conversor=new ConversorConfTeclaDadoConfTecla();
		
		if(dados.getAtivo()!=null && dados.getAtivo().getAltera()==true)
		{
			CSIDebug.println("MontaGrupoComponente::alteraConfComponente - setando ativo(?)");
			confBanco.setAtivo(dados.getAtivo().getValor());
		}
		
		// A name is applied only when present, non-null and flagged; a name the configuration
		// rejects is turned into ExcecaoDadoInvalido carrying its code.
		if(dados.getNome()!=null && dados.getNome().getValor() != null && dados.getNome().getAltera()==true)
		{
			try {
				CSIDebug.println("MontaGrupoComponente::alteraConfComponente - setando nomeComponente");
				confBanco.setNomeComponente(dados.getNome().getValor()); 
			} catch (ExcecaoNomeComponenteInvalido e) {
				throw new ExcecaoDadoInvalido(e.getCodigo());
			}
		}
		// Communication settings carry no altera flag: whenever they are sent, name and port
		// overwrite the stored ones, or a new ConfComunicacao holding just those two is attached
		// when none exists.
		if(dados.getConfComunicacao()!=null)
		{
			CSIDebug.println("MontaGrupoComponente::alteraConfComponente - setando confComunicacao");
			if(confBanco.getConfComunicacao()!=null){
			confBanco.getConfComunicacao().setNomeComponente(dados.getConfComunicacao().getNomeComponente());
			confBanco.getConfComunicacao().setPortaComponente(dados.getConfComunicacao().getPortaComponente());
			}else{
				ConfComunicacao confCom = new ConfComunicacao();
				confCom.setPortaComponente(dados.getConfComunicacao().getPortaComponente());
				confCom.setNomeComponente(dados.getConfComunicacao().getNomeComponente());
				try {
					confBanco.setConfComunicacao(confCom);
				} catch (ExcecaoConfiguracaoInvalida e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} 
			}
		}

		// Everything up to the matching catch is covered by a handler for Exception that only
		// logs, so any failure here, including the ExcecaoDadoInvalido raised inside, stops the
		// remaining peripheral and type-specific updates while earlier changes stay and the status
		// and date updates below still run.
		try{
		   if (dados.getCheckGrupoGeral()!=null && dados.getCheckGrupoGeral().getAltera()==true){
		   	// Seta as configurações
		   	CSIDebug.println("MontaGrupoComponente::alteraConfComponente - vamos tratar os perifericos.");
		    // Both checks are copied together whenever the general check is flagged; the
		    // peripheral check is read without a null test.
		    confBanco.setCheckGrupoGeral(dados.getCheckGrupoGeral().getValor());
		    confBanco.setCheckGrupoPerifericos(dados.getCheckGrupoPerifericos().getValor());
		    // Montando objetos Periféricos
		    ConfPeriferico confPeri = null; 
		    DadoVetor dadoParam=null;
			Vector param=null;
			DadoOpcaoVetor opParam=null;
			String[] parametros=null;
		    DadoOpcaoVetorConfTeclado dadoOpConfTeclado = null;
		    DadoVetor dadoVetorTeclas = null;
			Vector vetorTeclas = null;
			DadoOpcaoVetorConfTecla dadoOpConfTecla = null;
			// Se nao usar os perifericos do grupo ...
			if (confBanco.getCheckGrupoPerifericos()==false)
			{
				// Peripherals are edited only when the component does not use the group's
				// peripherals; with no incoming list qtdConfs stays 0 and the loop does nothing.
				int qtdConfs=0;
				Vector vetorPerifericos = null;
			    if(dados.getConfPerifericos()!=null){
					vetorPerifericos = dados.getConfPerifericos().getValor();
					qtdConfs=vetorPerifericos.size();
				}
			    for(int j = 0; j < qtdConfs ; j++)
			    {
			    	DadoOpcaoVetorConfPeriferico cp = (DadoOpcaoVetorConfPeriferico) vetorPerifericos.get(j);
				    // Entries without a logical name are skipped; the operation must be exactly
				    // "exclusao", "inclusao" or "alteracao", and any other value leaves the
				    // peripheral untouched.
				    if(cp!=null && cp.getNomeLogico()!=null)
					{
				    	if(cp.getTipoOperacao().equals("exclusao"))
				    	{
							CSIDebug.println("MontaConfComponente::alteraTeclas - EXCLUSAO de confPerifericos");
							// Deletion addresses the peripheral by logical name; a name not
							// present is rewrapped as ExcecaoDadoInvalido, which the outer handler
							// only logs, ending the remaining peripherals.
							ChaveString chavePeri = new ChaveString(cp.getNomeLogico());
							try{
								confBanco.excluiConfPeriferico(chavePeri);
							}catch(ExcecaoObjetoInexistente e){
								throw new ExcecaoDadoInvalido(e.getCodigo());
							}
						}else if(cp.getTipoOperacao().equals("inclusao"))
						{
							CSIDebug.println("MontaGrupoComponente::alteraConfComponente - INCLUSAO de confPerifericos");
							// Keyboards are built as ConfTeclado with layout, keyboard and every
							// incoming key converted; any other peripheral becomes a plain
							// ConfPeriferico with just its logical name.
							if(cp instanceof DadoOpcaoVetorConfTeclado)
							{
								CSIDebug.println("MontaGrupoComponente::alteraConfComponente - o periferico eh um teclado");
								dadoOpConfTeclado = (DadoOpcaoVetorConfTeclado)cp;
								confPeri = new ConfTeclado(cp.getNomeLogico());
								((ConfTeclado)confPeri).setLayout(dadoOpConfTeclado.getLayout());
								((ConfTeclado)confPeri).setTeclado(dadoOpConfTeclado.getTeclado());
								dadoVetorTeclas = dadoOpConfTeclado.getTeclas();
								if(dadoVetorTeclas!=null){
									vetorTeclas = dadoVetorTeclas.getValor();
									if(vetorTeclas != null){
										for(int i=0;i<vetorTeclas.size();i++){
											dadoOpConfTecla = (DadoOpcaoVetorConfTecla)vetorTeclas.get(i);
											((ConfTeclado)confPeri).getConfiguracaoTeclas().inclui(conversor.dadoConfTeclaConfTecla(dadoOpConfTecla.getValor()));										
										}
									}
								}
							}else //nao eh um teclado
							{
								CSIDebug.println("MontaGrupoComponente::alteraConfComponente - o periferico nao eh um teclado");
								confPeri = new ConfPeriferico(cp.getNomeLogico());
							}
							// Model code and class name are copied as sent, including null.
							confPeri.setCodigoModelo(cp.getCodigoModelo());
							confPeri.setNomeClasse(cp.getNomeClasse());
							// Setar parametros
							CSIDebug.println("MontaGrupoComponente::alteraConfComponente - parametros do periferico - 1"); 
							dadoParam=cp.getParametros(); 
							if(dadoParam!=null){
								CSIDebug.println("MontaGrupoComponente::alteraConfComponente - parametros do periferico - 2");
								param=dadoParam.getValor();
								if(param!=null){
									CSIDebug.println("MontaGrupoComponente::alteraConfComponente - parametros do periferico - 3");
									// The parameter array keeps incoming order and a null entry
									// leaves its slot null. Example: codes A, null, C give {"A",
									// null, "C"}.
									parametros = new String[param.size()];
									for(int i=0;i<param.size();i++){
										opParam=(DadoOpcaoVetor)param.get(i);
										if (opParam!=null)
										{
											CSIDebug.println("MontaGrupoComponente::alteraConfComponente - parametros do periferico - 4."+i);
											parametros[i]=opParam.getCodigo();										
										}
									}
								}
							}
							
							if(parametros != null){
								CSIDebug.println("MontaGrupoComponente::alteraConfComponente - parametros do periferico - 5");
								confPeri.setParametros(parametros);
							}
							try{
								CSIDebug.println("MontaGrupoComponente::alteraConfComponente - vai incluir periferico na configuracao");
								if(confPeri!=null){
									// A logical name already present lands in the catch below,
									// which replaces the stored peripheral by deleting it and
									// adding the new one; errors in that replacement are only
									// printed.
									confBanco.incluiConfPeriferico(confPeri);
								}
								CSIDebug.println("MontaGrupoComponente::alteraConfComponente - incluiu periferico na configuracao");
							}catch (ExcecaoObjetoJaExistente existente) {
								// Ja existe: substitui o periferico
								ChaveString chave; 
								try {
									chave = (ChaveString)confPeri.getChave();
									 
									confBanco.excluiConfPeriferico(chave);
									confBanco.incluiConfPeriferico(confPeri);
								} catch (Exception e1) {

									e1.printStackTrace();
								}
								
							}
				    	//Alteracao
					    }else if(cp.getTipoOperacao().equals("alteracao")){
							// Alteration fetches the stored peripheral by logical name and edits
							// it in place; for keyboard data the stored object is cast to
							// ConfTeclado.
							CSIDebug.println("MontaConfComponente::alteraConfComponente - ALTERACAO de confPeriferico");
							if(cp instanceof DadoOpcaoVetorConfTeclado){
								CSIDebug.println("MontaConfComponente::alteraConfComponente - ALTERACAO de confPeriferico... eh um teclado");
								dadoOpConfTeclado = (DadoOpcaoVetorConfTeclado)cp;
								confPeri = confBanco.getConfPeriferico(((DadoOpcaoVetorConfPeriferico)dadoOpConfTeclado).getNomeLogico()); 
								((ConfTeclado)confPeri).setLayout(dadoOpConfTeclado.getLayout());
								((ConfTeclado)confPeri).setTeclado(dadoOpConfTeclado.getTeclado());
								dadoVetorTeclas = dadoOpConfTeclado.getTeclas();
								if(dadoVetorTeclas!=null){
									CSIDebug.println("MontaConfComponente::alteraConfComponente - Vai alterar as teclas...");
									// Keys are changed entry by entry (add, change, delete)
									// through alteraTeclas, instead of being rebuilt from the list
									// as in inclusion.
									alteraTeclas((ConfTeclado)confPeri, dadoOpConfTeclado);
									CSIDebug.println("MontaConfComponente::alteraConfComponente - Alterou as teclas");
								}
							}else{
								confPeri = confBanco.getConfPeriferico(cp.getNomeLogico());
							}
							confPeri.setCodigoModelo(cp.getCodigoModelo());
							confPeri.setNomeClasse(cp.getNomeClasse());
							dadoParam=cp.getParametros();
							if(dadoParam!=null){
								param=dadoParam.getValor();
								if(param!=null){
									parametros= new String[param.size()];
									for(int i=0;i<param.size();i++){
										opParam=(DadoOpcaoVetor)param.get(i);
										if (opParam!=null)
										{
											parametros[i]=opParam.getCodigo();												
										}
									}
								}
							}
							
							if(parametros != null){
								confPeri.setParametros(parametros);
							}
							try{
								// The edited object is removed and re-added under its own key; a
								// failure in either step becomes ExcecaoDadoInvalido, which the
								// outer handler only logs.
								confBanco.excluiConfPeriferico((ChaveString)confPeri.getChave());
							} catch (ExcecaoObjetoInexistente e) {
								throw new ExcecaoDadoInvalido(e.getCodigo());
							}
							try {
								confBanco.incluiConfPeriferico(confPeri);
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e.getCodigo());
							}
						}
			    	}
			    }
			}
			// Type "05" is handled as AV data: limits, default seller and cheque options are
			// copied only when checkGrupoGeral is false, each read without a null test.
			if(confBanco.getTipo().equals("05")){
				DadosConfAV dadosConfAV = (DadosConfAV)dados;
				ConfAV confBancoAV = (ConfAV)confBanco;
				if(dadosConfAV.getCheckGrupoGeral()!=null && !((DadosConfComponente)dadosConfAV).getCheckGrupoGeral().getValor()){
					
					confBancoAV.setValorLimitePendenteLiberacao(dadosConfAV.getValorLimitePendenteLiberacao().getValor());
					confBancoAV.setValorLimiteVendaExpressa(dadosConfAV.getValorLimiteVendaExpressa().getValor());
					confBancoAV.setValorMinimoAcatamentoCheque(dadosConfAV.getValorMinimoAcatamentoCheque().getValor());
					confBancoAV.setCodigoDefaultVendedor(dadosConfAV.getCodigoDefaultVendedor().getValor());
					confBancoAV.setLeitorChequeHabilitado(dadosConfAV.getLeitorChequeHabilitado().getValor());
					confBancoAV.setImpressaoChequeHabilitada(dadosConfAV.getImpressaoChequeHabilitada().getValor());
					confBancoAV.setAcatamentoChequeHabilitado(dadosConfAV.getAcatamentoChequeHabilitado().getValor());
				}
				
				confBanco=confBancoAV;
				
			}else if(confBanco.getTipo().equals("01") || confBanco.getTipo().equals("10") ){
				DadosConfPDV dadosConfPDV = (DadosConfPDV)dados;
				ConfPDV confBancoPDV = (ConfPDV)confBanco;
				if(dadosConfPDV.getCheckGrupoTelas()!=null){
					confBancoPDV.setCheckGrupoTelas(dadosConfPDV.getCheckGrupoTelas().getValor());
				}
				if(((DadosConfComponente)dadosConfPDV).getCheckGrupoGeral()!=null){
				
					CSIDebug.println("--> USA CONFIGURACAO DO GRUPO???? --> " + ((DadosConfComponente)dadosConfPDV).getCheckGrupoGeral().getValor());
					  
					  if(!((DadosConfComponente)dadosConfPDV).getCheckGrupoGeral().getValor())
					  {
					  if(((DadosConfComponente)dadosConfPDV).getQtdMaximaInteracoesLogin()!=null){
					   	  
					   	CSIDebug.println("--> QTD MAX INTERACOES --> " + ((DadosConfComponente)dadosConfPDV).getQtdMaximaInteracoesLogin().getValor());
					   	  
						  ((ConfComponente)confBancoPDV).setQtdMaximaInteracoesLogin(((DadosConfComponente)dadosConfPDV).getQtdMaximaInteracoesLogin().getValor());
					  }
					  
					  // An invalid change-fund usage string is ignored and the stored value kept;
					  // the change-fund amount below is handled the same way.
					  try
					   {
						  if(dadosConfPDV.getUsoFundoTroco()!=null)
						   {
							if(dadosConfPDV.getUsoFundoTroco().getValor()!=null){
								
								CSIDebug.println("--> USO FUNDO TROCO --> " + dadosConfPDV.getUsoFundoTroco().getValor());
								
							 	confBancoPDV.setUsoFundoTroco(dadosConfPDV.getUsoFundoTroco().getValor());
						   	 }
						   }
					  }catch (ExcecaoStringInvalido e)
					   { 
					  	 //nada
					   }
					  
					   try
					   {
						   if(dadosConfPDV.getValorFundoTroco()!=null){
							if(dadosConfPDV.getValorFundoTroco().getValor()!=null){
								
								CSIDebug.println("--> FUNDO TROCO --> " + dadosConfPDV.getValorFundoTroco().getValor());
								  
								confBancoPDV.setValorFundoTroco(dadosConfPDV.getValorFundoTroco().getValor());
								
							}
						   }
					   }catch (ExcecaoValorInvalido e)
					   { 
					   	// nada
					   }
					   
					   // The log flag is copied whenever sent, with no validation wrapper.
					   if(((DadosConfPDV)dados).getGravaLog()!=null){
					    
						   CSIDebug.println("--> GRAVA LOG ==> " + ((DadosConfPDV)dados).getGravaLog().getValor());
						   
						confBancoPDV.setGravaLog(((DadosConfPDV)dados).getGravaLog().getValor());
					   }
					   // From here each field is copied when sent; a value the configuration
					   // rejects raises ExcecaoDadoInvalido, which the outer handler catches, so
					   // later fields are skipped. Example: an invalid maximum discount leaves
					   // maximum quantity, maximum item value and label type unchanged.
					   try{
					    if(dadosConfPDV.getTempoDescansoTela()!=null){
						   
						   CSIDebug.println("--> DESCANSO TELA --> " + dadosConfPDV.getTempoDescansoTela().getValor());
						   
							confBancoPDV.setTempoDescansoTela(dadosConfPDV.getTempoDescansoTela().getValor());
					    }
					   }catch(ExcecaoValorInvalido e){
					   	throw new ExcecaoDadoInvalido(e.getCodigo());
					   }
					   try{
					   if(((DadosConfComponente)dadosConfPDV).getQtdMaxDiasBackupLocal()!=null){
						   
							CSIDebug.println("--> DIAS BKP --> " + ((DadosConfComponente)dadosConfPDV).getQtdMaxDiasBackupLocal().getValor());
						   
						((ConfComponente)confBancoPDV).setQtdMaxDiasBackupLocal(((DadosConfComponente)dadosConfPDV).getQtdMaxDiasBackupLocal().getValor());
					   }
					   }catch(ExcecaoValorInvalido e){
					   	throw new ExcecaoDadoInvalido(e.getCodigo());
					   }
					   try{
					   if(((DadosConfComponente)dadosConfPDV).getDescontoCupomMax()!=null){
						   
							CSIDebug.println("--> DESCONTO --> " + ((DadosConfComponente)dadosConfPDV).getDescontoCupomMax().getValor());
						   
						((ConfComponente)confBancoPDV).setDescontoCupomMax(((DadosConfComponente)dadosConfPDV).getDescontoCupomMax().getValor());
					   }
					   }catch(ExcecaoValorInvalido e){
					   	throw new ExcecaoDadoInvalido(e.getCodigo());
					   }
					   try{
					   if(((DadosConfComponente)dadosConfPDV).getQuantidadeMax()!=null){
						   
							CSIDebug.println("--> QUANT. MAX --> " + ((DadosConfComponente)dadosConfPDV).getQuantidadeMax().getValor());
						   
						((ConfComponente)confBancoPDV).setQuantidadeMax(((DadosConfComponente)dadosConfPDV).getQuantidadeMax().getValor());
					   }
					   }catch(ExcecaoValorInvalido e){
					   	throw new ExcecaoDadoInvalido(e.getCodigo());
					   }
					   try{
					   if(((DadosConfComponente)dadosConfPDV).getValorItemMax()!=null){
						   
							CSIDebug.println("--> VALOR ITEM --> " + ((DadosConfComponente)dadosConfPDV).getValorItemMax().getValor());
						   
						((ConfComponente)confBancoPDV).setValorItemMax(((DadosConfComponente)dadosConfPDV).getValorItemMax().getValor());
					   }
					   }catch(ExcecaoValorInvalido e){
					   	throw new ExcecaoDadoInvalido(e.getCodigo());
					   }
					   // The label data type is applied last and has no validation wrapper.
					   if(((DadosConfComponente)dadosConfPDV).getTipoDadoEtiqueta()!=null){
						   
							CSIDebug.println("--> TIPÒ ETIQUETA --> " + ((DadosConfComponente)dadosConfPDV).getTipoDadoEtiqueta().getValor());
						   
						((ConfComponente)confBancoPDV).setTipoDadoEtiqueta(((DadosConfComponente)dadosConfPDV).getTipoDadoEtiqueta().getValor());
					   }
					  }
				}
				confBanco=confBancoPDV;
			}
		   }
		}catch(Exception e){
			// Only logs; the method then goes on with the status flags and the date.
			CSIDebug.println("MontaGrupoComponente::alteraConfComponente - Excecao no tratamento dos perifericos (INICIO)");
			CSIDebug.println(e);
			CSIDebug.println("MontaGrupoComponente::alteraConfComponente - Excecao no tratamento dos perifericos (FIM)");
		}
		/*** Tratamento de status da configuração*/
		if(dados.isComponenteComErro()!=null){
			// Error and log-inconsistency flags are applied whenever present, with no altera flag,
			// so they change even when nothing else does.
			confBanco.setComponenteComErro((dados.isComponenteComErro().getValor()));
		}
		if(dados.isLogsInconsistentes()!=null){
			confBanco.setLogsInconsistentes((dados.isLogsInconsistentes().getValor()));
		}
		// The last-change date follows the same present, non-null and flagged rule as in altera.
		if ((dados.getDataUltimaAlteracao()!=null) && (dados.getDataUltimaAlteracao().getValor()!=null) && (dados.getDataUltimaAlteracao().getAltera() == true))
		{
			try {
				confBanco.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		/***** ---------------------------- TRATAMENTO DA CONF. DE SPSERVER ------------------------*/
		if(confBanco.getTipo().equals("00")){
			// Cast de DadosConfComponente para DadosConfSpServers
			DadosConfSpServers dadosConfSP = (DadosConfSpServers)dados;
			// Cast de ConfComponente para ConfSpServers
			ConfSpServers confSP = (ConfSpServers)confBanco;

			// For type "00" both casts assume SpServers classes; interval and batch size need only
			// presence plus the flag, while the URL and directory fields also need a non-null
			// value.
			if(dadosConfSP.getIntervalo() != null && dadosConfSP.getIntervalo().getAltera() == true)
				confSP.setIntervalo(dadosConfSP.getIntervalo().getValor());
			if(dadosConfSP.getTamanhoMaximoLote() != null && dadosConfSP.getTamanhoMaximoLote().getAltera() == true)
				confSP.setTamanhoMaximoLote(dadosConfSP.getTamanhoMaximoLote().getValor());
			if(dadosConfSP.getUrlImagens()!=null && dadosConfSP.getUrlImagens().getValor() != null && dadosConfSP.getUrlImagens().getAltera() == true)
				confSP.setUrlImagens(dadosConfSP.getUrlImagens().getValor());
			if(dadosConfSP.getDiretorioCopiaBase() != null && dadosConfSP.getDiretorioCopiaBase().getValor() != null && dadosConfSP.getDiretorioCopiaBase().getAltera() == true)
				confSP.setDiretorioCopiaBase(dadosConfSP.getDiretorioCopiaBase().getValor());
			if(dadosConfSP.getDiretorioRaiz() != null && dadosConfSP.getDiretorioRaiz().getValor() != null && dadosConfSP.getDiretorioRaiz().getAltera() == true)
				confSP.setDiretorioRaiz(dadosConfSP.getDiretorioRaiz().getValor());
			if(dadosConfSP.getDiretorioReport() != null && dadosConfSP.getDiretorioReport().getValor() != null && dadosConfSP.getDiretorioReport().getAltera() == true)
				confSP.setDiretorioReport(dadosConfSP.getDiretorioReport().getValor());
			if(dadosConfSP.getDiretorioTemplate() != null && dadosConfSP.getDiretorioTemplate().getValor() != null && dadosConfSP.getDiretorioTemplate().getAltera() == true)
				confSP.setDiretorioTemplate(dadosConfSP.getDiretorioTemplate().getValor());
			if(dadosConfSP.getDiretorioUploadBase() != null && dadosConfSP.getDiretorioUploadBase().getValor() != null && dadosConfSP.getDiretorioUploadBase().getAltera() == true)
				confSP.setDiretorioUploadBase(dadosConfSP.getDiretorioUploadBase().getValor());
		}
	
		CSIDebug.println("MontaConfComponente.alteraConfComponente() - FIM");
	}

	/**
	 * Merges each incoming component configuration into the group: one already in the group (found
	 * by store code + number) is edited in place, while a new one is built by montaConfComponente,
	 * stamped with the group's dates and added. Entries lacking a number are skipped.
	 */
	private void alteraConfiguracoes(GrupoComponente grupo, DadosGrupoComponente dadosGrupo )
	  throws com.fensaro.services.exceptions.ExcecaoErroCAD,
	  com.fensaro.services.exceptions.ExcecaoDadoInvalido
	{
		if((dadosGrupo.getConfiguracoes() != null) &&
			(dadosGrupo.getConfiguracoes().getValor() != null))
		{
			Vector dConfiguracoes = dadosGrupo.getConfiguracoes().getValor();
			for (int i = 0; i < dConfiguracoes.size(); i++)
			{
				DadosConfComponente dConfiguracao = (DadosConfComponente)dConfiguracoes.get(i);
				// The store field itself is dereferenced without a null test, so every entry that
				// carries a number must also carry the store field.
				if (dConfiguracao != null &&
					dConfiguracao.getNumero() != null &&
					dConfiguracao.getNumero().getValor() != null &&
					dConfiguracao.getCodigoLoja().getValor()!=null
					)
				{
					// Example: store "12" and component number "7" give "127", the key used to
					// find the configuration inside the group.
					String chave = dConfiguracao.getCodigoLoja().getValor()+dConfiguracao.getNumero().getValor();

					ChaveString chaveConf=new ChaveString(chave);
					if(grupo.consultaConfGeralComponente(chaveConf)){
						// SE A CONFIG EXISTE
						try{
							ConfComponente confBanco = grupo.buscaConfGeralComponente(chaveConf);
							CSIDebug.println("MontaGrupoComponente::alteraConfiguracoes - Vai chamar o método alteraConfComponente");
							alteraConfComponente (confBanco, dConfiguracao);
						}catch(ExcecaoObjetoInexistente e)
						{
							// A configuration reported as present but not returned by the lookup
							// is skipped silently.
							;
						}
					}else{
					// SE A CONFIG NÃO EXISTE...
	
					CSIDebug.println("MontaGrupoComponente::alteraConfiguracoes - Vai chamar o método montaConfComponente");
					// A new configuration is built from the incoming data alone and then takes the
					// group's start-of-validity and last-change dates rather than its own.
					ConfComponente confBanco = (ConfComponente)montaConfComponente(dConfiguracao);
	
					try {
						// Salva a confComponente no grupo
						CSIDebug.println("MontaGrupoComponente::alteraConfiguracoes - Vai incluir a configuracao no componente");
						try {
							confBanco.setDataInicioValidade(((ObjetoCadastro)grupo).getDataInicioValidade());
						} catch (ExcecaoDataInvalida e2) {
							throw new ExcecaoDadoInvalido(e2);
						}
						try {
							confBanco.setDataUltimaAlteracao(grupo.getDataUltimaAlteracao());
						} catch (ExcecaoDataInvalida e1) {
							throw new ExcecaoDadoInvalido(e1);
						}
						
						// A duplicate key is only logged, leaving the configuration already in the
						// group untouched.
						grupo.incluiConfGeralComponente(confBanco);
						
					} catch (ExcecaoObjetoJaExistente e) {
						
						CSIDebug.println("MontaGrupoComponente::alteraConfiguracoes - ExcecaoObjetoJaExistente!!!");
						CSIDebug.println("MontaGrupoComponente::alteraConfiguracoes - " + e );
						
					}
					}
				}
			}
		}
	}

	/**
	 * Applies a keyboard's key operations to confTeclado in list order: "exclusao" deletes by key
	 * code, "inclusao" converts and adds, and "alteracao" edits the stored key and its finalizer
	 * parameters. getTeclas() is dereferenced without a null test; a null inner vector does
	 * nothing. montaConfComponente also uses this method to fill a freshly created keyboard.
	 */
	private void alteraTeclas(ConfTeclado confTeclado, DadoOpcaoVetorConfTeclado dadoOpConfTeclado)
	throws ExcecaoErroCAD,ExcecaoDadoInvalido, ExcecaoObjetoInexistente 
	{
		
		CSIDebug.println("MontaConfComponente::alteraTeclas - INICIO");
		ConversorConfTeclaDadoConfTecla conversor = new ConversorConfTeclaDadoConfTecla();
		DadoVetor dadoVetorTeclas = dadoOpConfTeclado.getTeclas();
		Vector vetorTeclas = dadoVetorTeclas.getValor();
		DadoConfTecla dadoConfTecla=null;
		if(vetorTeclas != null){
			CSIDebug.println("MontaConfComponente::alteraTeclas - O vetor de teclas nao eh null");
			for(int i=0;i<vetorTeclas.size();i++){
				DadoOpcaoVetorConfTecla dadoOpConfTecla = (DadoOpcaoVetorConfTecla)vetorTeclas.get(i);
				// Operation names are compared exactly; any other value leaves the key unchanged.
				if(dadoOpConfTecla.getTipoOperacao().equals("exclusao")){
					CSIDebug.println("MontaConfComponente::alteraTeclas - EXCLUSAO de teclas");
					confTeclado.getConfiguracaoTeclas().deleta(((DadoTecla)dadoOpConfTecla.getValor()).getCodigo());
				}else if(dadoOpConfTecla.getTipoOperacao().equals("alteracao")){
					CSIDebug.println("MontaConfComponente::alteraTeclas - ALTERACAO de teclas");
					// The stored key is fetched by the incoming key's code and cast to ConfTecla.
					ConfTecla teclaBanco = (ConfTecla)confTeclado.getConfiguracaoTeclas().busca(((DadoTecla)dadoOpConfTecla.getValor()).getCodigo());
					dadoConfTecla = (DadoConfTecla)dadoOpConfTecla.getValor();
					// Alterando teclaBanco:
					if(dadoConfTecla != null){
						CSIDebug.println("MontaConfComponente::alteraTeclas - Alterando atributos de ConfTecla");
						// Codes and labels are replaced only when sent, but both finalizer flags
						// are always overwritten with the incoming booleans.
						if(((DadoTecla)dadoConfTecla).getCodigoNumerico()!=null){
							CSIDebug.println("\t\t\tcodigoNumerico");
							teclaBanco.setCodigoNumerico(((DadoTecla)dadoConfTecla).getCodigoNumerico());
						}
						if(((DadoTecla)dadoConfTecla).getCodigoAlfanumerico()!=null){
							CSIDebug.println("\t\t\tcodigoAlfaNumerico");
							teclaBanco.setCodigoAlfanumerico(((DadoTecla)dadoConfTecla).getCodigoAlfanumerico());
						}
						CSIDebug.println("\t\t\tfinalizadoraAlfanumericio");
						teclaBanco.setFinalizadoraAlfanumerico(((DadoTecla)dadoConfTecla).getFinalizadoraAlfanumerico());
						CSIDebug.println("\t\t\tfinalizadoraNumerico");
						teclaBanco.setFinalizadoraNumerico(((DadoTecla)dadoConfTecla).getFinalizadoraNumerico());
						if(dadoConfTecla.getRotuloNumerico()!=null){
							CSIDebug.println("\t\t\trotuloNumerico");
							teclaBanco.setRotuloNumerico(dadoConfTecla.getRotuloNumerico());
						}
						if(dadoConfTecla.getRotuloAlfaNumerico()!=null){
							CSIDebug.println("\t\t\trotuloAlfaNumerico");
							teclaBanco.setRotuloAlfaNumerico(dadoConfTecla.getRotuloAlfaNumerico());
						}
						// While the key remains an alphanumeric finalizer its parameters are
						// edited entry by entry; turning the flag off clears them in the else
						// branch.
						if(((DadoTecla)dadoConfTecla).getFinalizadoraAlfanumerico()){
							if((dadoConfTecla.getParamsAlfaNumerico()!=null) && (dadoConfTecla.getParamsAlfaNumerico().getValor()!=null)){
								CSIDebug.println("MontaConfComponente::alteraTeclas - Alteracao dos parametros alfa-numericos da tecla");
								Vector paramsAlfa = dadoConfTecla.getParamsAlfaNumerico().getValor();
								for(int k=0;k<paramsAlfa.size();k++){
									DadoOpcaoVetorParamConfTecla dadoOpParamAlfa =(DadoOpcaoVetorParamConfTecla) paramsAlfa.get(k);
									if(dadoOpParamAlfa.getTipoOperacao().equals("alteracao")){
										CSIDebug.println("MontaConfComponente::alteraTeclas - ALTERACAO de parametros");
										Enumeration paramsBanco = teclaBanco.getParamsAlfaNumerico();
										ParamConfTecla paramBanco;
										while(paramsBanco.hasMoreElements()){
											paramBanco = (ParamConfTecla)paramsBanco.nextElement();
											// A stored parameter matches when both macro-operation
											// and state equal the incoming ones; every matching
											// parameter is updated, not only the first.
											if((paramBanco.getChaveEstadoMacro().getMacroOperacao().equals(dadoOpParamAlfa.getValor().getMacroOperacao())) 
												&& (paramBanco.getChaveEstadoMacro().getEstadoAtual().getEstado().equals(dadoOpParamAlfa.getValor().getEstado())))
											{
												if((dadoOpParamAlfa.getValor().getForma()!=null) || (dadoOpParamAlfa.getValor().getPlano()!=null)){
													VetorObject nParams = paramBanco.getVetorParams();
													if(nParams==null)
														nParams = new VetorObject();
													// Posicao 0: plano; posicao 1: forma
													if(dadoOpParamAlfa.getValor().getPlano()!=null){
														// Replacing the plan: a stored [P, F] with new plan
														// Q drops index 0 and inserts Q there, giving [Q,
														// F]; an empty vector just becomes [Q].
														if(nParams.tamanho()>0)
															nParams.excluiEm(0);
														nParams.incluiElementoEm(dadoOpParamAlfa.getValor().getPlano(),0);
													}
													if(dadoOpParamAlfa.getValor().getForma()!=null){
														// Setting the form: an empty vector is first padded
														// with -1 in the plan slot, so form G alone gives
														// [-1, G]; a stored [P, F] drops index 1 and becomes
														// [P, G]; a stored [P] gets G at index 1.
														if(nParams.tamanho()==0)
															nParams.incluiElementoEm(new Integer(-1),0);
														else if(nParams.tamanho()>1)
																nParams.excluiEm(1);
														
														nParams.incluiElementoEm(dadoOpParamAlfa.getValor().getForma(),1);
													}
												}
											}
										}
									}else if(dadoOpParamAlfa.getTipoOperacao().equals("exclusao")){
										CSIDebug.println("MontaConfComponente::alteraTeclas - EXCLUSAO de parametros");
										// Deletion builds a probe ParamConfTecla with the incoming
										// type, state and macro-operation and asks the vector to
										// remove the matching entry; state, component or event
										// errors become ExcecaoDadoInvalido.
										ParamConfTecla nParam= new ParamConfTecla();
										nParam.setTipoMac(dadoOpParamAlfa.getValor().getTipoMac());
										try{
											Estado nEstado = new Estado(dadoOpParamAlfa.getValor().getEstado());
											ChaveEstadoMacroOperacao nChave = new ChaveEstadoMacroOperacao(nEstado,dadoOpParamAlfa.getValor().getMacroOperacao());
											nParam.setChaveEstadoMacro(nChave);
											teclaBanco.getVetorParamsAlfaNumerico().exclui(nParam);
										}catch(ExcecaoEstadoInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}catch(ExcecaoEstadoComponenteInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}catch(ExcecaoEventoInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}
									}else if(dadoOpParamAlfa.getTipoOperacao().equals("inclusao")){
										CSIDebug.println("MontaConfComponente::alteraTeclas - INCLUSAO de parametros");
										// Inclusion adds a new parameter keyed by state and
										// macro-operation with its type, but without plan or form
										// values.
										ParamConfTecla nParam= new ParamConfTecla();
										nParam.setTipoMac(dadoOpParamAlfa.getValor().getTipoMac());
										try{
											Estado nEstado = new Estado(dadoOpParamAlfa.getValor().getEstado());
											ChaveEstadoMacroOperacao nChave = new ChaveEstadoMacroOperacao(nEstado,dadoOpParamAlfa.getValor().getMacroOperacao());
											nParam.setChaveEstadoMacro(nChave);
											teclaBanco.incluiParamAlfaNumerico(nParam);
										}catch(ExcecaoEstadoInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}catch(ExcecaoEstadoComponenteInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}catch(ExcecaoEventoInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}
									}
								}
							}
						}else{
							// A key that stops being an alphanumeric finalizer loses all its
							// alphanumeric parameters, whatever parameter entries were sent.
							teclaBanco.resetParamsAlfaNumerico();
						}
						
						// The numeric finalizer branch mirrors the alphanumeric one, working on
						// the numeric parameter list, with the same plan/form slot rules and the
						// same reset when the flag is off.
						if(((DadoTecla)dadoConfTecla).getFinalizadoraNumerico()){
							if((dadoConfTecla.getParamsNumerico()!=null) && (dadoConfTecla.getParamsNumerico().getValor()!=null)){
								CSIDebug.println("MontaConfComponente::alteraTeclas - ALTERACAO dos parametros numericos da tecla");
								Vector paramsNum = dadoConfTecla.getParamsNumerico().getValor();
								for(int k=0;k<paramsNum.size();k++){
									DadoOpcaoVetorParamConfTecla dadoOpParamNum =(DadoOpcaoVetorParamConfTecla) paramsNum.get(k);
									if(dadoOpParamNum.getTipoOperacao().equals("alteracao")){
										CSIDebug.println("MontaConfComponente::alteraTeclas - ALTERACAO de parametros");
										Enumeration paramsBanco = teclaBanco.getParamsNumerico();
										ParamConfTecla paramBanco;
										while(paramsBanco.hasMoreElements()){
											paramBanco = (ParamConfTecla)paramsBanco.nextElement();
											if((paramBanco.getChaveEstadoMacro().getMacroOperacao().equals(dadoOpParamNum.getValor().getMacroOperacao())) 
												&& (paramBanco.getChaveEstadoMacro().getEstadoAtual().getEstado().equals(dadoOpParamNum.getValor().getEstado())))
											{
												if((dadoOpParamNum.getValor().getForma()!=null) || (dadoOpParamNum.getValor().getPlano()!=null)){
													VetorObject nParams = paramBanco.getVetorParams();
													if(nParams==null)
														nParams = new VetorObject();
													if(dadoOpParamNum.getValor().getPlano()!=null){
														if(nParams.tamanho()>0)
															nParams.excluiEm(0);
														nParams.incluiElementoEm(dadoOpParamNum.getValor().getPlano(),0);
													}
													if(dadoOpParamNum.getValor().getForma()!=null){
														
														if(nParams.tamanho()==0)
															nParams.incluiElementoEm(new Integer(-1),0);
														else if(nParams.tamanho()>1)
																nParams.excluiEm(1);
														
														nParams.incluiElementoEm(dadoOpParamNum.getValor().getForma(),1);
													}
												}
											}
										}
									}else if(dadoOpParamNum.getTipoOperacao().equals("exclusao")){
										CSIDebug.println("MontaConfComponente::alteraTeclas - EXCLUSAO de parametros");
										ParamConfTecla nParam= new ParamConfTecla();
										nParam.setTipoMac(dadoOpParamNum.getValor().getTipoMac());
										try{
											Estado nEstado = new Estado(dadoOpParamNum.getValor().getEstado());
											ChaveEstadoMacroOperacao nChave = new ChaveEstadoMacroOperacao(nEstado,dadoOpParamNum.getValor().getMacroOperacao());
											nParam.setChaveEstadoMacro(nChave);
											teclaBanco.getVetorParamsNumerico().exclui(nParam); 
										}catch(ExcecaoEstadoInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}catch(ExcecaoEstadoComponenteInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}catch(ExcecaoEventoInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}
									}else if(dadoOpParamNum.getTipoOperacao().equals("inclusao")){
										CSIDebug.println("MontaConfComponente::alteraTeclas - INCLUSAO de parametros");
										ParamConfTecla nParam= new ParamConfTecla();
										nParam.setTipoMac(dadoOpParamNum.getValor().getTipoMac());
										try{
											Estado nEstado = new Estado(dadoOpParamNum.getValor().getEstado());
											ChaveEstadoMacroOperacao nChave = new ChaveEstadoMacroOperacao(nEstado,dadoOpParamNum.getValor().getMacroOperacao());
											nParam.setChaveEstadoMacro(nChave);
											teclaBanco.incluiParamNumerico(nParam);
										}catch(ExcecaoEstadoInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}catch(ExcecaoEstadoComponenteInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}catch(ExcecaoEventoInvalido e){
											throw new ExcecaoDadoInvalido(e);
										}
									}
								}
							}
						}else{
							teclaBanco.resetParamsNumerico();
						}
					}
				}else if(dadoOpConfTecla.getTipoOperacao().equals("inclusao")){	
					CSIDebug.println("MontaConfComponente::alteraTeclas - INCLUSAO de teclas");
					// Inclusion with a null key payload is skipped; otherwise the converter builds
					// the ConfTecla that is added.
					if(dadoOpConfTecla.getValor()!=null){
						confTeclado.getConfiguracaoTeclas().inclui(conversor.dadoConfTeclaConfTecla(dadoOpConfTecla.getValor()));
					}
				}
			}
		}
		CSIDebug.println("MontaConfComponente::alteraTeclas - FIM");
	}

	/**
	 * Updates and persists a group: altera mutates the registry object and cadastro.atualiza saves
	 * it. Runtime exceptions are printed and rethrown unchanged, while checked ones pass through
	 * as declared.
	 */
	public void atualiza(DadosGerais dadosGerais, boolean checaVersao)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,ExcecaoObjetoInexistente,com.fensaro.services.exceptions.ExcecaoDadoInvalido {
			
			try{
			tipoEsperado(dadosGerais);			
			GrupoComponente grupo = (GrupoComponente)altera(dadosGerais,checaVersao);
			cadastro.atualiza(grupo);		
					
			}catch(RuntimeException e){
				
					CSIDebug.println("############ RUNTIME EXCEPTION!!! ########## ");
					e.printStackTrace();
					CSIDebug.println("############ RUNTIME EXCEPTION!!! ########## ");
					throw e;
				
			}
		}

	/**
	 * Answers from the registry whether a group exists under store code + group code; the type
	 * check runs first, so wrong data raises TG40 instead of returning false.
	 */
	public boolean consulta(DadosGerais dado)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD, ExcecaoDadoInvalido {
			tipoEsperado(dado);
			ChaveString chaveGrupo = (ChaveString)getChave(dado);				
			return cadastro.consulta(chaveGrupo);
			
		}

	/**
	 * Deletes a group only when it has no components and no groups linking to it; before the
	 * delete it removes itself from its superior's inverse link list. A missing group is reported
	 * by the registry lookup.
	 */
	public void exclui(DadosGerais dado)
		throws com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial,com.fensaro.services.exceptions.ExcecaoErroCAD,ExcecaoObjetoInexistente, ExcecaoDadoInvalido  {
		
			// getChave also checks the data type, so a wrong type fails here with TG40.
			ChaveString chave = (ChaveString)getChave(dado);
			GrupoComponente grupo = cadastro.busca(chave);

			// Components are checked first, so a group with both components and subgroups reports
			// INTREF_GRUPOCOMP_002.
			if(grupo.getComponentes() != null && grupo.getComponentes().tamanho() > 0)
			  throw new ExcecaoIntegridadeReferencial("INTREF_GRUPOCOMP_002");

			if(grupo.getLinkInversoGrupos().tamanho() > 0)
			  throw new ExcecaoIntegridadeReferencial("INTREF_GRUPOCOMP_001");
			if(grupo.getGrupoSuperior()!=null){
				// Remove o grupo dos links do GrupoComponente Superior
				GrupoComponente grupoSuperior = grupo.getGrupoSuperior();
				// Only the superior's in-memory inverse link list is changed here.
				grupoSuperior.getLinkInversoGrupos().deleta(grupo);
			}
			cadastro.exclui(chave);
			
		}

	/**
	 * Builds the registry key by concatenating store code and group code, e.g. "12" and "3" give
	 * "123"; both fields are read without null tests.
	 */
	public Chave getChave(com.fensaro.info.tiposGerais.DadosGerais dado)
	  throws ExcecaoDadoInvalido {
		tipoEsperado(dado);
		DadosGrupoComponente dados = (DadosGrupoComponente)dado;
		ChaveString retorno = new ChaveString(dados.getCodigoLoja().getValor()+dados.getCodigo().getValor());
		return(retorno);
	}

    /**
     * Builds the group and its configurations with monta and adds it to the registry, which raises
     * ExcecaoObjetoJaExistente for a key already in use.
     */
    public void inclui( DadosGerais dado )
          throws com.fensaro.services.exceptions.ExcecaoErroCAD,
          com.fensaro.services.exceptions.ExcecaoDadoInvalido,
          com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
    {
      
          CSIDebug.println("MontaGrupoComponente::inclui - testando se o Dado eh GrupoComponente.");

          //Teste se o DadoGeral é instância de DadosGrupoComponente
          tipoEsperado(dado);
          CSIDebug.println("MontaGrupoComponente::inclui - Incluindo o GrupoComponente.");
          cadastro.inclui((GrupoComponente)monta(dado));

  }
	public static void main(String[] args) {
		ConfPeriferico confPeri = new ConfPeriferico("teste");
		
		ConfTeclado teclado = (ConfTeclado)confPeri;
	}

/**
 * Builds a new GrupoComponente: requires a code and a start-of-validity date (GR006 otherwise),
 * copies dates and descriptions, resolves the superior under store code + superior code, and then
 * builds every component configuration. A record with no superior field at all is a root: its
 * configurations come from TemplateDadosGrupo for the store, and its PDV-type configurations get
 * default currencies, store code, location and login limit.
 */
public com.fensaro.info.tiposGerais.ObjetoCadastro monta(com.fensaro.info.tiposGerais.DadosGerais
      dadosGerais) throws com.fensaro.services.exceptions.ExcecaoErroCAD,
      com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    CSIDebug.println("#### MontaGrupoComponente.monta(...) ##INICIO##");
    GrupoComponente grupo;
    Data dataInicioValidade = null;
    DadosGrupoComponente dados = (DadosGrupoComponente)dadosGerais;
    String chaveLoja=dados.getCodigoLoja().getValor();
    TemplateDadosGrupo templateDadosGrupo = new TemplateDadosGrupo();
    // Teste se o DadoGeral é instância de DadosGrupoComponente
    tipoEsperado(dadosGerais);
    
    CSIDebug.println("\tMontando codigo...");
    // Checked before the date, so a missing code wins over a missing date.
    if (dados.getCodigo() == null)
    {
        throw new ExcecaoDadoInvalido();
    }
    
    // Início do tratamento da data-de-início de validade do GrupoComponente

			if (dados.getDataInicioValidade()!=null && dados.getDataInicioValidade().getValor()!=null)
			{
				
			CSIDebug.println("\tVai setar a dataInicioValidade do grupo");
			dataInicioValidade = (Data)dados.getDataInicioValidade().getValor();

        CSIDebug.println("\tInstanciando o GrupoComponente...");
        // The group is created only once the date is known, from the incoming code and the store
        // code.
        grupo = new GrupoComponente(dados.getCodigo().getValor(), chaveLoja);
        
        try{
        CSIDebug.println("\tsetando a dataUltimaAlteracao");
        // The last-change date is read without a null test, so inclusion needs it as well as the
        // start date; a date the group rejects becomes ExcecaoDadoInvalido.
        grupo.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
        } catch (ExcecaoDataInvalida e) {
        	throw new ExcecaoDadoInvalido(e);
        }
        
        try{
			CSIDebug.println("\tsetando a dataInicioValidade");
            grupo.setDataInicioValidade(dataInicioValidade);
        } catch (ExcecaoDataInvalida e) {
        	throw new ExcecaoDadoInvalido(e);
        }
        
        CSIDebug.println("\tMontando descricao resumida...");
        // Início do tratamento da descrição resumida do GrupoComponente
        if (dados.getDescricao()!=null)
        {
          grupo.setDescricao(dados.getDescricao().getValor());
          CSIDebug.println("\tdesc=" + dados.getDescricao().getValor());
        }
        CSIDebug.println("\tMontando descricao completa...");

        // Início do tratamento da descrição completa do GrupoComponente
        if (dados.getDescricaoCompleta()!=null && dados.getDescricaoCompleta().getValor()!=null)
        {
          grupo.setDescricaoCompleta(dados.getDescricaoCompleta().getValor());
          CSIDebug.println("\tdesc=" + dados.getDescricaoCompleta().getValor());
        }
        CSIDebug.println("\tMontando grupo superior...\n\n\n\n\n\n" );

        // Início do tratamento do código do GrupoComponente superior
        CSIDebug.println("\tdados.getGrupoSuperior(): " + dados.getGrupoSuperior() );
        if (dados.getGrupoSuperior()!=null)
        {
          CSIDebug.println("\tgrupoSup=" + dados.getGrupoSuperior().getValor());
          try 
          {
        	  
        	  // A null or blank superior value is accepted only for group code 0; any other code
        	  // raises ExcecaoDadoInvalido. Example: code 0 with superior "" passes, code 4 with "
        	  // " fails.
        	  if((dados.getGrupoSuperior().getValor()!=null)&&(!dados.getGrupoSuperior().getValor().trim().equals(""))){
                  // Busca GrupoComponente Superior
                  String sup = (String)dados.getGrupoSuperior().getValor();
                  CSIDebug.println("\tvai buscar o grupo superior...");
                  // the superior comes as its code within the group's store (as GrupoComponente.getDados
                  // and the group page send it); the groups are kept under store code + group code
          		GrupoComponente gruposuperior = cadastro.busca( new ChaveString(dados.getCodigoLoja().getValor() + sup));
          		CSIDebug.println("\tbuscou o grupo superior");
          		// A link the group refuses raises ExcecaoDadoInvalido, which propagates unchanged.
          		grupo.setGrupoSuperior(gruposuperior);
        	  }else{
        		  CSIDebug.println("\tINFORME O GRUPO SUP");
        		  if (grupo.getCodigo()!=0) throw new ExcecaoDadoInvalido(); 
        	  }

          } catch(ExcecaoObjetoInexistente e)
          {
        	  CSIDebug.println("\t################# Excecao (inicio)##############");
        	  CSIDebug.println(e);
        	  CSIDebug.println("\t################# Excecao (fim)##############");
        	  // A superior not found in the registry is reported as ExcecaoDadoInvalido carrying
        	  // the lookup's code.
        	  throw new ExcecaoDadoInvalido(e.getCodigo());
          } 
        } else {
           
            CSIDebug.println("MontaGrupoComponente.monta - Vai montar os dados a partir do XML: "+dados.getCodigoLoja() +" \n\n\n\n\n\n\n\n");
        	
        	// Root case: the incoming configurations are replaced by the template's set for this
        	// store, so any configurations sent by the caller are discarded.
        	dados.setConfiguracoes(templateDadosGrupo.criaDadosGrupoComponentes(dados.getCodigoLoja()));
            CSIDebug.println("MontaGrupoComponente.monta - RETORNOU do XML \n\n\n\n");
        }
        CSIDebug.println("\tPassou dados.getGrupoSuperior(): \n\n\n\n" );
        
        // Configurations are built after the superior step, so a root builds from the template
        // list just set.
        if(dados.getConfiguracoes()!=null && dados.getConfiguracoes().getValor()!=null){
        	montaConfiguracoes( grupo, dados );
        }
        
        // Default PDV values are applied only to roots, after montaConfiguracoes has filled the
        // group's general configurations.
        if(dados.getGrupoSuperior()==null){
			CSIDebug.println("\tif (dados.getGrupoSuperior()== null) Vai setar ConfPDV do Grupo \n\n\n\n" );

			try {     
            		ConfPDV confPDV = new ConfPDV();
            		ConfPDV confCF = new ConfPDV();
            		// Fallback object numbered and typed "10"; a refusal of either value is
            		// ignored.
            		try{
						((ConfComponente)confCF).setNumeroComponente("10");
            		}catch(ExcecaoNumeroComponenteInvalido e){}
					try {
						((ConfComponente)confCF).setTipo("10");
					} catch (ExcecaoTipoComponenteInvalido e1) {
							//nada
					}

					// Scans all general configurations: the last one of type "01" becomes confPDV
					// and the last of type "10" becomes confCF. When none is found, the fresh
					// objects built above receive the defaults instead.
					java.util.Enumeration elementos = grupo.getConfiguracoesGerais().elementos();
					ConfComponente confComponente=new ConfComponente();
					while(elementos.hasMoreElements()){
						
						confComponente  = (ConfComponente)elementos.nextElement();
						if(confComponente.getTipo().equals("01")){
						 confPDV =(ConfPDV) confComponente;
						}else if(confComponente.getTipo().equals("10")){
							confCF=(ConfPDV)confComponente; 
						}
					}
					
					CSIDebug.println("\tVai Setar o confPDV 1");

            		 CSIDebug.println("\tVai Setar o confPDV 2");
            		 	            		 
					((ConfComponente)confPDV).setMoedaPadrao(templateDadosGrupo.getMoedaPadrao());
					((ConfComponente)confCF).setMoedaPadrao(templateDadosGrupo.getMoedaPadrao());
					CSIDebug.println("Código Loja "+grupo.getCodigoLoja()+"\n\n\n\n" );					
					CSIDebug.println("\tVai setar Loja");
					((ConfComponente)confPDV).setCodigoLoja(grupo.getCodigoLoja());
					((ConfComponente)confCF).setCodigoLoja(grupo.getCodigoLoja());
					
					CSIDebug.println("\tVai Setar outras moedas");
                    // Both PDV-type configurations get currency codes 001 to 004, then every Moeda
                    // in the template's other currencies appended, plus a location text and a
                    // login interaction limit of 30. The same VetorString object is passed to both
                    // setters.
                    java.util.Enumeration outrasMoedas = templateDadosGrupo.getOutrasMoeda().elements();
                    VetorString codigos = new VetorString();
                    CSIDebug.println("\tVai Setar Codigos");
                    codigos.incluiArray(new String[]{"001","002","003","004"});
                    confPDV.setCodigosMoedas( codigos);
					((ConfComponente)confPDV).setLocalizacao("PDV Frente de Loja");
					((ConfComponente)confPDV).setQtdMaximaInteracoesLogin(30);
					
					confCF.setCodigosMoedas( codigos);
					((ConfComponente)confCF).setLocalizacao("Caixa Financeiro Frente de Loja");
					((ConfComponente)confCF).setQtdMaximaInteracoesLogin(30);
					
					while(outrasMoedas.hasMoreElements()){
						
						Moeda moeda = (Moeda)outrasMoedas.nextElement();
							((VetorCSI)confPDV.getCodigosMoedas()).incluiElemento(moeda);
							((VetorCSI)confCF.getCodigosMoedas()).incluiElemento(moeda);								
						}
                    
            } catch(ExcecaoMoedaInvalida e)
            {
            	CSIDebug.println("ExcecaoMoedaInvalida "+e);
				// An invalid currency aborts the build with ExcecaoDadoInvalido carrying its code.
				throw new ExcecaoDadoInvalido(e.getCodigo());
            }
        }
    
        CSIDebug.println("#### MontaGrupoComponente.monta(...) ##FIM##");
        return(grupo);
     }else{
     	
     	// Reached when the start-of-validity date is absent or null; no group object has been
     	// created yet.
     	throw new ExcecaoDadoInvalido(MSG_INCLUSAO_NAO_REALIZADA,null,"Data de início de validade não informada.");
     }
    }

	/**
	 * Builds one new configuration for alteraConfiguracoes. The subclass follows the type code as
	 * in montaConfiguracoes; store, number, name, active, legacy, communication, status flags,
	 * SpServers fields and peripherals are then copied. It sets no dates, which the caller copies
	 * from the group, and does not read the store port.
	 */
	private ObjetoCadastro montaConfComponente(DadosConfComponente dados)
	  throws com.fensaro.services.exceptions.ExcecaoErroCAD,ExcecaoDadoInvalido
	{
		ConfComponente conf = null;
		// VALIDAÇÃO DO NÚMERO DO COMPONENTE, SE INFORMADO.
		CSIDebug.println("MontaGrupoComponente::montaConfComponente - validando NUMERO");
		// Number "0" is rejected with COMP005 before anything is built.
		if(dados.getNumero() != null && (dados.getNumero().getValor()).equals("0"))
		{
			throw new ExcecaoDadoInvalido ("COMP005");
		}
		// VALIDAÇÃO DO TIPO DO COMPONENTE.
		CSIDebug.println("MontaGrupoComponente::montaConfComponente - validando TIPO");
		// A missing type skips all the building and ends in the final else with
		// ExcecaoDadoInvalido.
		if(dados.getTipo()!= null){
			if(dados.getTipo().getValor().equals("01"))
			{
				CSIDebug.println("MontaGrupoComponente::montaConfComponente - Eh um PDV");
				conf = new ConfPDV();
			} else if(dados.getTipo().getValor().equals("05")){
				CSIDebug.println("MontaGrupoComponente::montaConfComponente - Eh um AV");
				conf = new ConfAV();
			} else if(dados.getTipo().getValor().equals("09")){
				CSIDebug.println("MontaGrupoComponente::montaConfComponente - Eh um GP");
				conf = new ConfGP();
			}else if(dados.getTipo().getValor().equals("00")){
				CSIDebug.println("MontaGrupoComponente::montaConfComponente - Eh um SpServer");
				conf = new ConfSpServers();
			}else if(dados.getTipo().getValor().equals("10")){
				CSIDebug.println("MontaGrupoComponente::montaConfComponente - Eh um CaixaFinanceiro");
				// Type "10" reuses ConfPDV and forces its type to "10"; if that is refused, the
				// object keeps the type ConfPDV starts with.
				conf = new ConfPDV();
				try {
					conf.setTipo("10");
				} catch (ExcecaoTipoComponenteInvalido e) {
						//nada
				}
			}else{
				// Any other code falls back to a generic ConfComponente.
				CSIDebug.println("MontaGrupoComponente::montaConfComponente - Eh um Componente generico");
				conf = new ConfComponente();
			}
			// Código da Loja
			CSIDebug.println("MontaGrupoComponente::montaConfComponente - Código da Loja");
			if((dados.getCodigoLoja()!=null)&&(dados.getCodigoLoja().getValor()!=null)){
				CSIDebug.println("MontaGrupoComponente::montaConfComponente - Numero da Loja: ("+dados.getCodigoLoja().getValor()+")");
				conf.setCodigoLoja(dados.getCodigoLoja().getValor());
			}
			
			// VALIDAÇÃO DO NÚMERO DO COMPONENTE, SE INFORMADO.
			CSIDebug.println("MontaGrupoComponente::montaConfComponente - validando NUMERO DO COMPONENTE");
			if(dados.getNumero() != null)
			{
				if(dados.getNumero().getValor()!=null){
					try{
						CSIDebug.println("MontaGrupoComponente::montaConfComponente - Numero do componente: ("+dados.getNumero().getValor()+")");
						conf.setNumeroComponente(dados.getNumero().getValor());
					} catch (ExcecaoNumeroComponenteInvalido e) {
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
				}
			}
	
			// VALIDAÇÃO DO NOME DO COMPONENTE.
			CSIDebug.println("MontaGrupoComponente::montaConfComponente - validando NOME DO COMPONENTE");
			if(dados.getNome()!=null){
				try{
					conf.setNomeComponente(dados.getNome().getValor());
				} catch (ExcecaoNomeComponenteInvalido e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
			}
	
			// VALIDAÇÃO DO ATIVO DO COMPONENTE.
			CSIDebug.println("MontaGrupoComponente::montaConfComponente - validando ATIVO DO COMPONENTE");
			if(dados.getAtivo()!=null)
				conf.setAtivo(dados.getAtivo().getValor());
	
			// VALIDAÇÃO DO LEGADO.
			CSIDebug.println("MontaGrupoComponente::montaConfComponente - validando LEGADO");
			if(dados.getLegado()!=null){
				conf.setComponentePrisma(dados.getLegado().getValor());
			}
			CSIDebug.println("MontaGrupoComponente::montaConfComponente - validando CONFCOMUNICACAO");
			// Only name and port of the communication settings are taken here, unlike
			// montaConfiguracoes, which also copies directories, FTP data and the store port.
			if(dados.getConfComunicacao()!=null){
				try{
						if(conf.getConfComunicacao()!=null){
						conf.getConfComunicacao().setNomeComponente(dados.getConfComunicacao().getNomeComponente());
						conf.getConfComunicacao().setPortaComponente(dados.getConfComunicacao().getPortaComponente());
						}else{
							ConfComunicacao confCom = new ConfComunicacao();
							confCom.setPortaComponente(dados.getConfComunicacao().getPortaComponente());
							confCom.setNomeComponente(dados.getConfComunicacao().getNomeComponente());
							conf.setConfComunicacao(confCom);
						} 
				} catch (ExcecaoConfiguracaoInvalida e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
			}
	
	
			// A missing error flag defaults the new component's flag to true.
			if(dados.isComponenteComErro()!=null)
			{
				conf.setComponenteComErro(dados.isComponenteComErro().getValor());
			}
			else
			{
				conf.setComponenteComErro(true);
			}
	
			if(dados.isLogsInconsistentes()!=null)
			{
				conf.setLogsInconsistentes(dados.isLogsInconsistentes().getValor());
			}
			
			// TRATAMENTO DO TIPO SPSERVERS
			if(conf.getTipo().equals("00"))
			{
				// Cast de DadosConfComponente para DadosConfSpServers
				DadosConfSpServers dadosConfSP = (DadosConfSpServers)dados;
				// Cast de ConfComponente para ConfSpServers
				ConfSpServers confSP = (ConfSpServers)conf;
	
				if(dadosConfSP.getIntervalo() != null)
					confSP.setIntervalo(dadosConfSP.getIntervalo().getValor());
				if(dadosConfSP.getTamanhoMaximoLote() != null)
					confSP.setTamanhoMaximoLote(dadosConfSP.getTamanhoMaximoLote().getValor());
				if(dadosConfSP.getUrlImagens()!=null && dadosConfSP.getUrlImagens().getValor() != null)
					confSP.setUrlImagens(dadosConfSP.getUrlImagens().getValor());
				if(dadosConfSP.getDiretorioCopiaBase() != null && dadosConfSP.getDiretorioCopiaBase().getValor() != null)
					confSP.setDiretorioCopiaBase(dadosConfSP.getDiretorioCopiaBase().getValor());
				if(dadosConfSP.getDiretorioRaiz() != null && dadosConfSP.getDiretorioRaiz().getValor() != null)
					confSP.setDiretorioRaiz(dadosConfSP.getDiretorioRaiz().getValor());
				if(dadosConfSP.getDiretorioReport() != null && dadosConfSP.getDiretorioReport().getValor() != null)
					confSP.setDiretorioReport(dadosConfSP.getDiretorioReport().getValor());
				if(dadosConfSP.getDiretorioTemplate() != null && dadosConfSP.getDiretorioTemplate().getValor() != null)
					confSP.setDiretorioTemplate(dadosConfSP.getDiretorioTemplate().getValor());
				if(dadosConfSP.getDiretorioUploadBase() != null && dadosConfSP.getDiretorioUploadBase().getValor() != null)
					confSP.setDiretorioUploadBase(dadosConfSP.getDiretorioUploadBase().getValor());
			}
	
			// Entries that are null or lack a logical name are skipped with a log line.
			if(dados.getConfPerifericos() != null && dados.getConfPerifericos().getValor() != null)
			{
				CSIDebug.println("MontaConfComponente::montaConfComponente - Montar perifericos");
				Vector vetorPerifericos = dados.getConfPerifericos().getValor();
				ConfPeriferico confPeri = null;
				for(int i=0;i<vetorPerifericos.size();i++){
					CSIDebug.println("MontaConfComponente::montaConfComponente - Montando periferico: "+i);
					DadoOpcaoVetorConfPeriferico dadoConfPeri=(DadoOpcaoVetorConfPeriferico) vetorPerifericos.get(i);
					if(dadoConfPeri!=null && dadoConfPeri.getNomeLogico()!=null)
					{
						CSIDebug.println("MontaConfComponente::montaConfComponente - periferico("+i+") - nomeLogico: "+dadoConfPeri.getNomeLogico());
						if(dadoConfPeri.getNomeLogico() == null){
							throw new ExcecaoDadoInvalido("PER00");
						}else{
							// Keyboard data becomes a ConfTeclado and must bring layout, keyboard
							// and a key list, each otherwise raising PER00.
							if(dadoConfPeri instanceof DadoOpcaoVetorConfTeclado){
								confPeri = new ConfTeclado(dadoConfPeri.getNomeLogico());
							} 
							else{
								confPeri = new ConfPeriferico(dadoConfPeri.getNomeLogico());
							}
							ConfTeclado confTeclado=null;
							//Setar codModelo
							if(dadoConfPeri.getCodigoModelo()!=null){
								confPeri.setCodigoModelo(dadoConfPeri.getCodigoModelo());
							}
	
							//Setar nomeClasse
							if(dadoConfPeri.getNomeClasse()!=null){
								confPeri.setNomeClasse(dadoConfPeri.getNomeClasse());
							}
							
							// Os parametros sao lidos mas nao sao setados no periferico
							if((dadoConfPeri.getParametros()!=null) && (dadoConfPeri.getParametros().getValor()!=null)){
								Vector vetorParams = dadoConfPeri.getParametros().getValor();
								String[] params = new String[vetorParams.size()];
								for(int j=0;j<vetorParams.size();j++){
									DadoOpcaoVetor param = (DadoOpcaoVetor)vetorParams.get(j);
									params[j]=param.getCodigo();
								}
							}
							if(dadoConfPeri instanceof DadoOpcaoVetorConfTeclado ){
								DadoOpcaoVetorConfTeclado dadoConfTeclado = (DadoOpcaoVetorConfTeclado)dadoConfPeri;
								CSIDebug.println("MontaGrupoComponente::montaConfComponente - confPeri.getClass().getName(): " + confPeri.getClass().getName() );
								
								CSIDebug.println("MontaGrupoComponente::montaConfComponente - Vai fazer o CAST..."  );

								confTeclado = (ConfTeclado)confPeri;
								
								CSIDebug.println("MontaGrupoComponente::montaConfComponente - Fez o CAST com sucesso!!!"  );

								//Setar layout
								if(dadoConfTeclado.getLayout()!=null){
									confTeclado.setLayout(dadoConfTeclado.getLayout());
								} else
								{
									throw new ExcecaoDadoInvalido("PER00");
								}
	
								//Setar teclado
								if (dadoConfTeclado.getTeclado()!=null){
									confTeclado.setTeclado(dadoConfTeclado.getTeclado());
								}else{
									throw new ExcecaoDadoInvalido("PER00");	
								}
								
								if ((dadoConfTeclado.getTeclas()==null) || (dadoConfTeclado.getTeclas().getValor()==null))
								{
									throw new ExcecaoDadoInvalido("PER00");	
								}
								
								// Setar configuração das teclas
								try {
									// Keys reach the new keyboard through alteraTeclas, so only
									// entries marked "inclusao" are added; an
									// ExcecaoObjetoInexistente ends key processing for this
									// keyboard, and keys added before it stay.
									alteraTeclas(confTeclado, dadoConfTeclado);
								} catch (ExcecaoObjetoInexistente e) {
									//nada
								}
							}
							
							// Keyboards are added through the typed reference, other peripherals
							// as built; a duplicate logical name becomes ExcecaoDadoInvalido.
							if(confTeclado!=null) {
								try {
									conf.incluiConfPeriferico(confTeclado);
								} catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else {
								try {
									conf.incluiConfPeriferico(confPeri);
								} catch (ExcecaoObjetoJaExistente e) {
								 	throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}else{
						CSIDebug.println("MontaConfComponente::montaConfComponente - periferico " + i + " eh null ou sem nomeLogico");
					}
				}
			}
		} else
		{
			throw new ExcecaoDadoInvalido();
		}
		
		
		return(conf);
	}	

	/**
	 * Builds every incoming component configuration for a new group and adds each one to it. Each
	 * entry is validated (number not "0", type present), typed as in montaConfComponente, and
	 * given bank status pairs, identity, communication settings with the store's port, dates and
	 * peripherals. Any invalid entry aborts the whole build with ExcecaoDadoInvalido; a
	 * configuration whose key is already in the group is skipped with a log line.
	 */
	private void montaConfiguracoes(GrupoComponente grupo,
									DadosGrupoComponente dadosGrupo)
								  throws com.fensaro.services.exceptions.ExcecaoErroCAD,
										 ExcecaoDadoInvalido 
	{
	
	ConfComponente conf;
	
	CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - INICIO");
	if(dadosGrupo.getConfiguracoes() != null && dadosGrupo.getConfiguracoes().getValor() != null) // vetor das configurações dos componentes
	{
		Vector vetorDadosConf = dadosGrupo.getConfiguracoes().getValor();
		CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - "+vetorDadosConf.size()+" configuracoes a serem processadas");
		for(int i = 0; i< vetorDadosConf.size(); i++)
		{
			CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Processando configuracao "+i);
			// Entries are used without a null check, so the list must hold no null items.
			DadosConfComponente dados = (DadosConfComponente)vetorDadosConf.get(i);

				conf = null;
				
				// Number "0" raises COMP005 and a missing type raises ExcecaoDadoInvalido, both
				// before the configuration object exists.
				if(dados.getNumero() != null && (dados.getNumero().getValor()).equals("0"))
				{
					throw new ExcecaoDadoInvalido ("COMP005");
				}
				
				if(dados.getTipo() == null)
				{
					CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Tipo do componente eh nulo... levantando ExcecaoDadoInvalido");
					throw new ExcecaoDadoInvalido();
				}
				
					CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - TIPO -> "+dados.getTipo().getValor());
					if(dados.getTipo().getValor().equals("01"))
					{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Eh um PDV");
						conf = new ConfPDV();
					}else if(dados.getTipo().getValor().equals("05")){
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Eh um AV");
						conf = new ConfAV();
					}else if(dados.getTipo().getValor().equals("09")){
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Eh um GP");
						conf = new ConfGP();
					}else if(dados.getTipo().getValor().equals("00")){
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Eh um SpServer");
						conf = new ConfSpServers();
					}else if(dados.getTipo().getValor().equals("10")){
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Eh um CaixaFinanceiro");
						conf = new ConfPDV();
						try {
							conf.setTipo("10");
						} catch (ExcecaoTipoComponenteInvalido e) {
								//nada
						}
					}else{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Eh um Componente generico");
						conf = new ConfComponente();
					}
					
					
					// Each non-null status entry passes its bank and status to setBancoStatus in
					// list order.
					if(dados.getStatusBanco()!=null && dados.getStatusBanco().getValor()!=null)
					{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - processando os StatusBanco do componente "+i);
						for(int j=0;j<dados.getStatusBanco().getValor().size();j++)
						{
							DadoOpcaoVetorStatusBanco st = (DadoOpcaoVetorStatusBanco)dados.getStatusBanco().getValor().get(j);
							if(st!=null && st.getStatusBanco()!=null)
							{
								conf.setBancoStatus(st.getStatusBanco().getBanco(), st.getStatusBanco().getStatus());
							}
						}
					}
					
				
					if(dados.getNumero()!=null){
						if(dados.getNumero().getValor()!=null){
							CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Vai setar o numero do componente");
							try {
								conf.setNumeroComponente(dados.getNumero().getValor());
							} catch (ExcecaoNumeroComponenteInvalido e) {
								throw new ExcecaoDadoInvalido(e.getCodigo());
							}
						}
					}
	
					// Código da Loja
					CSIDebug.println("MontaGrupoComponente::montaConfComponente - Código da Loja");
					if((dados.getCodigoLoja()!=null)&&(dados.getCodigoLoja().getValor()!=null)){
						CSIDebug.println("MontaGrupoComponente::montaConfComponente - Numero da Loja: ("+dados.getCodigoLoja().getValor()+")");
						conf.setCodigoLoja(dados.getCodigoLoja().getValor());
					}
					
					if(dados.getNome()!=null &&
					   dados.getNome().getValor()!=null)
					{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Vai setar o nome do componente");
						try {
							conf.setNomeComponente(dados.getNome().getValor());
						} catch (ExcecaoNomeComponenteInvalido e) {
							throw new ExcecaoDadoInvalido(e.getCodigo());
						}
					}
					if(dados.getAtivo()!=null)
					{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Vai setar o ativo (?) do componente");
						conf.setAtivo(dados.getAtivo().getValor());
					}
					if(dados.getLegado()!=null)
					{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Vai setar o legado (?) do componente");
						conf.setComponentePrisma(dados.getLegado().getValor());
					}
					// Usa o codigo da loja do grupo para buscar a porta do SP da loja
					int portaLoja;
					try {
						// Fetched for every entry, whether or not it has communication settings,
						// so an unknown store code aborts the build through the catch below.
						portaLoja=getPortaSPLoja( new ChaveString(dadosGrupo.getCodigoLoja().getValor()));
					} catch (ExcecaoObjetoInexistente e1) {
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Recuperacao da Loja : ExcecaoObjetoInexistente" );
						throw new ExcecaoDadoInvalido(e1.getCodigo(),e1);
					}
					
					if(dados.getConfComunicacao()!=null){
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Vai setar o confComunicacao do componente");
						try{
							// Both branches copy the same fields; each nested value is read
							// through getValor without a null test, so communication data must
							// carry all of them.
							if(conf.getConfComunicacao()!=null){
								CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - ENTREI NO IF");
								conf.getConfComunicacao().setNomeComponente(dados.getConfComunicacao().getNomeComponente());
								conf.getConfComunicacao().setPortaComponente(dados.getConfComunicacao().getPortaComponente());
								conf.getConfComunicacao().setDiretorioLote(dados.getConfComunicacao().getDiretorioLote().getValor());
								conf.getConfComunicacao().setDiretorioLocal(dados.getConfComunicacao().getDiretorioLocal().getValor());
								conf.getConfComunicacao().setLoginFTP(dados.getConfComunicacao().getLoginFTP().getValor());
								conf.getConfComunicacao().setPortaComponente(dados.getConfComunicacao().getPortaComponente());
								conf.getConfComunicacao().setPortaPing(dados.getConfComunicacao().getPortaPing().getValor());
								conf.getConfComunicacao().setCaminhoCopiaArqSP(dados.getConfComunicacao().getCaminhoCopiaArqSP().getValor());
								conf.getConfComunicacao().setPortaFTP(dados.getConfComunicacao().getPortaFTP().getValor());
								conf.getConfComunicacao().setSenhaFTP(dados.getConfComunicacao().getSenhaFTP().getValor());
								CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - getPortaCRN() : " + dados.getConfComunicacao().getPortaCRN().getValor());
								// The CRN port comes from the store, not from the incoming value,
								// which is only logged.
								conf.getConfComunicacao().setPortaCRN(portaLoja);
							}else{
								CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - ENTREI NO ELSE");
								ConfComunicacao confCom = new ConfComunicacao();
								confCom.setPortaComponente(dados.getConfComunicacao().getPortaComponente());
								confCom.setNomeComponente(dados.getConfComunicacao().getNomeComponente());
								confCom.setDiretorioLote(dados.getConfComunicacao().getDiretorioLote().getValor());
								confCom.setDiretorioLocal(dados.getConfComunicacao().getDiretorioLocal().getValor());
								confCom.setLoginFTP(dados.getConfComunicacao().getLoginFTP().getValor());
								confCom.setPortaComponente(dados.getConfComunicacao().getPortaComponente());
								confCom.setPortaPing(dados.getConfComunicacao().getPortaPing().getValor());
								confCom.setCaminhoCopiaArqSP(dados.getConfComunicacao().getCaminhoCopiaArqSP().getValor());
								confCom.setPortaFTP(dados.getConfComunicacao().getPortaFTP().getValor());
								confCom.setSenhaFTP(dados.getConfComunicacao().getSenhaFTP().getValor());
								confCom.setPortaCRN(portaLoja);
								conf.setConfComunicacao(confCom);
							} 
						} catch (ExcecaoConfiguracaoInvalida e) {
							throw new ExcecaoDadoInvalido(e.getCodigo());
						} catch (ExcecaoDiretorioInvalido e1) {
							CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - ExcecaoDiretorioInvalido" );
							throw new ExcecaoDadoInvalido(e1);
						} catch (ExcecaoPortaInvalida e1) {
							CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - ExcecaoDiretorioInvalido" );
							throw new ExcecaoDadoInvalido(e1);
						} catch (ExcecaoSenhaInvalida e1) {
							CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - ExcecaoDiretorioInvalido" );
							throw new ExcecaoDadoInvalido(e1);
						}
					}
					
	
					// As in montaConfComponente, a missing error flag defaults to true.
					if(dados.isComponenteComErro()!=null)
					{
						conf.setComponenteComErro(dados.isComponenteComErro().getValor());
					}else{
						conf.setComponenteComErro(true);
					}
	
					if(dados.isLogsInconsistentes()!=null)
					{
						conf.setLogsInconsistentes(dados.isLogsInconsistentes().getValor());
					}
	
					
					try{
					// The entry's own dates are set here; if it has peripherals, the peripheral
					// loop overwrites them with the group's dates.
					if(((DadosGerais)dados).getDataInicioValidade()!=null && ((DadosGerais)dados).getDataInicioValidade().getValor()!=null)
					{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Vai setar a dataInicioValidade do componente");
						conf.setDataInicioValidade(((DadosGerais)dados).getDataInicioValidade().getValor());
					}
					}catch (ExcecaoDataInvalida e2) {
						throw new ExcecaoDadoInvalido(e2);
					}
					
					
					try{
					if(((DadosGerais)dados).getDataUltimaAlteracao()!=null && ((DadosGerais)dados).getDataUltimaAlteracao().getValor()!=null)
					{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Vai setar a dataUltimaAlteracao do componente");
						conf.setDataUltimaAlteracao(((DadosGerais)dados).getDataUltimaAlteracao().getValor());
					}
					}catch (ExcecaoDataInvalida e3) {
						throw new ExcecaoDadoInvalido(e3);
					}
	
	
					// TRATAMENTO DO TIPO SPSERVERS
					if(conf.getTipo().equals("00"))
					{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Eh um SP");
						// Cast de DadosConfComponente para DadosConfSpServers
						DadosConfSpServers dadosConfSP = (DadosConfSpServers)dados;
						// Cast de ConfComponente para ConfSpServers
						ConfSpServers confSP = (ConfSpServers)conf;
	
						if(dadosConfSP.getIntervalo() != null)
							confSP.setIntervalo(dadosConfSP.getIntervalo().getValor());
						if(dadosConfSP.getTamanhoMaximoLote() != null)
							confSP.setTamanhoMaximoLote(dadosConfSP.getTamanhoMaximoLote().getValor());
						if(dadosConfSP.getUrlImagens()!=null && dadosConfSP.getUrlImagens().getValor() != null)
							confSP.setUrlImagens(dadosConfSP.getUrlImagens().getValor());
						if(dadosConfSP.getDiretorioCopiaBase() != null && dadosConfSP.getDiretorioCopiaBase().getValor() != null)
							confSP.setDiretorioCopiaBase(dadosConfSP.getDiretorioCopiaBase().getValor());
						if(dadosConfSP.getDiretorioRaiz() != null && dadosConfSP.getDiretorioRaiz().getValor() != null)
							confSP.setDiretorioRaiz(dadosConfSP.getDiretorioRaiz().getValor());
						if(dadosConfSP.getDiretorioReport() != null && dadosConfSP.getDiretorioReport().getValor() != null)
							confSP.setDiretorioReport(dadosConfSP.getDiretorioReport().getValor());
						if(dadosConfSP.getDiretorioTemplate() != null && dadosConfSP.getDiretorioTemplate().getValor() != null)
							confSP.setDiretorioTemplate(dadosConfSP.getDiretorioTemplate().getValor());
						if(dadosConfSP.getDiretorioUploadBase() != null && dadosConfSP.getDiretorioUploadBase().getValor() != null)
							confSP.setDiretorioUploadBase(dadosConfSP.getDiretorioUploadBase().getValor());
					}
					CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - Vai comecar a setar configuracao dos perifericos");
					// Unlike montaConfComponente, a null peripheral is skipped but one without a
					// logical name raises PER00.
					if(dados.getConfPerifericos() != null && dados.getConfPerifericos().getValor() != null)
					{
							Vector vetorPerifericos = dados.getConfPerifericos().getValor();
							ConfPeriferico confPeri = null;
							for(int j=0;j<vetorPerifericos.size();j++){
								CSIDebug.println("MontaConfComponente::montaConfiguracoes - Montando periferico: "+j);
								DadoOpcaoVetorConfPeriferico dadoConfPeri=(DadoOpcaoVetorConfPeriferico) vetorPerifericos.get(j);
								if(dadoConfPeri!=null){
									
									if(dadoConfPeri.getNomeLogico() == null){
										throw new ExcecaoDadoInvalido("PER00");
									}else{
										CSIDebug.println("MontaConfComponente::montaConfiguracoes - periferico("+i+") - nomeLogico: "+dadoConfPeri.getNomeLogico());
										// A plain ConfPeriferico is made first and replaced by a
										// ConfTeclado for keyboard data, so confPeri has the right
										// class before the cast further down.
										confPeri = new ConfPeriferico(dadoConfPeri.getNomeLogico());
										if(dadoConfPeri instanceof DadoOpcaoVetorConfTeclado){
											confPeri = new ConfTeclado(dadoConfPeri.getNomeLogico());		
										} 
										ConfTeclado confTeclado=null;
										if(dadoConfPeri.getCodigoModelo()!=null){
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - vai setar o codigoModelo do periferico");
											confPeri.setCodigoModelo(dadoConfPeri.getCodigoModelo());
										}
				
										//Setar nomeClasse
										if(dadoConfPeri.getNomeClasse()!=null){
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - vai setar o nomeClasse do periferico");
											confPeri.setNomeClasse(dadoConfPeri.getNomeClasse());
										}
										
										//Setar parametros
										if((dadoConfPeri.getParametros()!=null) && (dadoConfPeri.getParametros().getValor()!=null)){
											// Parameter codes are copied in order, e.g. entries X
											// and Y give {"X", "Y"}; each entry is dereferenced,
											// so null entries are not expected.
											Vector vetorParams = dadoConfPeri.getParametros().getValor();
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - vai setar os "+ vetorParams.size() +" parametros do periferico");
											String[] params = new String[vetorParams.size()];
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - Vai para o Laço:");
											for(int k=0;k<vetorParams.size();k++){
												  
												CSIDebug.println("MontaConfComponente::montaConfiguracoes - Dentro do Laço:" + vetorParams.get(k).getClass().getName());
												
												DadoOpcaoVetor param = (DadoOpcaoVetor) vetorParams.get(k);
												  
												CSIDebug.println("MontaConfComponente::montaConfiguracoes -  param.getCodigo(): " + param.getCodigo() + "\n\n");
												
												params[k]=param.getCodigo();
												
											}
											 
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - Depois do Laço:" );
											
											if(params != null)
											{
												confPeri.setParametros(params);
											}
										}
										
										if(dadoConfPeri instanceof DadoOpcaoVetorConfTeclado ){
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - o periferico eh um teclado");
											DadoOpcaoVetorConfTeclado dadoConfTeclado = (DadoOpcaoVetorConfTeclado)dadoConfPeri;
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 1:  " +confPeri.getClass().getName() + "  \n\n\n" );

											confTeclado = (ConfTeclado)confPeri;
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 2 \n\n\n" );

											//Setar layout
											if(dadoConfTeclado.getLayout()!=null){
												confTeclado.setLayout(dadoConfTeclado.getLayout());
											} else
											{
												throw new ExcecaoDadoInvalido("PER00");
											}
				
											//Setar teclado
											if (dadoConfTeclado.getTeclado()!=null){
												confTeclado.setTeclado(dadoConfTeclado.getTeclado());
											}else{
												throw new ExcecaoDadoInvalido("PER00");	
										
											}
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 3 \n\n\n" );

											if (dadoConfTeclado.getTeclas()==null || dadoConfTeclado.getTeclas().getValor()==null){
												
												throw new ExcecaoDadoInvalido("PER00");	
									
												}
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 4 \n\n\n" );
											
											// Keys are built here directly rather than through
											// alteraTeclas, so every entry becomes a new key
											// whatever its operation.
											Vector vetorTeclas = dadoConfTeclado.getTeclas().getValor();
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 5 "+vetorTeclas+"\n\n\n");
											DadoOpcaoVetorConfTecla dadoConfTecla ;
											ConfTecla confTecla ;
											for(int k=0;k<vetorTeclas.size();k++){
												 
												CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 6 "+k+"\n\n\n");
												
												dadoConfTecla = (DadoOpcaoVetorConfTecla)vetorTeclas.get(k);
												 
												CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 6 : dadoConfTecla = "+((DadoTecla)dadoConfTecla.getValor()).getCodigoNumerico()   + "\n");
												
												
												// Key code 0 is rejected with PER00.
												if(((DadoTecla)dadoConfTecla.getValor()).getCodigo()==0){
													 
													throw new ExcecaoDadoInvalido("PER00");	
												
												} else{
													confTecla = new ConfTecla(((DadoTecla)dadoConfTecla.getValor()).getCodigo());
													if(((DadoTecla)dadoConfTecla.getValor()).getCodigoAlfanumerico()!=null){
														confTecla.setCodigoAlfanumerico(((DadoTecla)dadoConfTecla.getValor()).getCodigoAlfanumerico());
													}
													if(((DadoTecla)dadoConfTecla.getValor()).getCodigoNumerico()!=null){
														confTecla.setCodigoNumerico(((DadoTecla)dadoConfTecla.getValor()).getCodigoNumerico());
													}
													confTecla.setFinalizadoraAlfanumerico(((DadoTecla)dadoConfTecla.getValor()).getFinalizadoraAlfanumerico());
													if(confTecla.getFinalizadoraAlfanumerico()){
														if((dadoConfTecla.getValor().getParamsAlfaNumerico()!=null) && (dadoConfTecla.getValor().getParamsAlfaNumerico().getValor()!=null)){
															Vector paramsAlfa = dadoConfTecla.getValor().getParamsAlfaNumerico().getValor();
															DadoOpcaoVetorParamConfTecla dadoParamAlfa;
															ParamConfTecla paramAlfa;
															for(int l=0;l<paramsAlfa.size();l++){
																dadoParamAlfa = (DadoOpcaoVetorParamConfTecla) paramsAlfa.get(l);
																paramAlfa = new ParamConfTecla();
																try {
																	Estado estado = new Estado(dadoParamAlfa.getValor().getEstado());
																	ChaveEstadoMacroOperacao chaveEst = new ChaveEstadoMacroOperacao(	estado,
																											dadoParamAlfa.getValor().getMacroOperacao());
																	paramAlfa.setChaveEstadoMacro(chaveEst);
																	paramAlfa.setTipoMac(dadoParamAlfa.getValor().getTipoMac());
																	// When either plan or form is sent, both slots are
																	// filled and a missing one becomes -1: plan 3
																	// without a form gives [3, -1], form 5 without a
																	// plan gives [-1, 5]. With neither sent, no values
																	// are added.
																	if((dadoParamAlfa.getValor().getPlano()!=null) || (dadoParamAlfa.getValor().getForma()!=null)){
																		if(dadoParamAlfa.getValor().getPlano()!=null){
																			paramAlfa.incluiParam(dadoParamAlfa.getValor().getPlano());
																		}else{
																			paramAlfa.incluiParam(new Integer(-1));
																		}
																		if(dadoParamAlfa.getValor().getForma()!=null){
																			paramAlfa.incluiParam(dadoParamAlfa.getValor().getForma());
																		}else{
																			paramAlfa.incluiParam(new Integer(-1));
																		}
																	}
																}
																catch (ExcecaoEstadoInvalido e) {
																	throw new ExcecaoDadoInvalido(e);
																}catch (ExcecaoEstadoComponenteInvalido e) {
																	throw new ExcecaoDadoInvalido(e);
																}catch (ExcecaoEventoInvalido e) {
																	throw new ExcecaoDadoInvalido(e);
																}
															}
														}
													}
													confTecla.setFinalizadoraNumerico(((DadoTecla)dadoConfTecla.getValor()).getFinalizadoraNumerico());
													// Numeric finalizer parameters follow the same key
													// building and -1 padding as the alphanumeric ones.
													if(confTecla.getFinalizadoraNumerico()){
														if((dadoConfTecla.getValor().getParamsNumerico()!=null) && (dadoConfTecla.getValor().getParamsNumerico().getValor()!=null)){
															Vector paramsNum = dadoConfTecla.getValor().getParamsNumerico().getValor();
															DadoOpcaoVetorParamConfTecla dadoParamNum;
															ParamConfTecla paramNum;
															for(int l=0;l<paramsNum.size();l++){
																dadoParamNum = (DadoOpcaoVetorParamConfTecla) paramsNum.get(l);
																paramNum = new ParamConfTecla();
																try {
																	Estado estado = new Estado(dadoParamNum.getValor().getEstado());
																	ChaveEstadoMacroOperacao chaveEst = new ChaveEstadoMacroOperacao(	estado,
																											dadoParamNum.getValor().getMacroOperacao());
																	paramNum.setChaveEstadoMacro(chaveEst);
																	paramNum.setTipoMac(dadoParamNum.getValor().getTipoMac());
																	if((dadoParamNum.getValor().getPlano()!=null) || (dadoParamNum.getValor().getForma()!=null)){
																		if(dadoParamNum.getValor().getPlano()!=null){
																			paramNum.incluiParam(dadoParamNum.getValor().getPlano());
																		}else{
																			paramNum.incluiParam(new Integer(-1));
																		}
																		if(dadoParamNum.getValor().getForma()!=null){
																			paramNum.incluiParam(dadoParamNum.getValor().getForma());
																		}else{
																			paramNum.incluiParam(new Integer(-1));
																		}
																	}
																}
																catch (ExcecaoEstadoInvalido e) {
																	throw new ExcecaoDadoInvalido(e);
																}catch (ExcecaoEstadoComponenteInvalido e) {
																	throw new ExcecaoDadoInvalido(e);
																}catch (ExcecaoEventoInvalido e) {
																	throw new ExcecaoDadoInvalido(e);
																}
															}
														}
														
													}
													
													if(dadoConfTecla.getValor().getRotuloAlfaNumerico()!=null)
														confTecla.setRotuloAlfaNumerico(dadoConfTecla.getValor().getRotuloAlfaNumerico());
													if(dadoConfTecla.getValor().getRotuloNumerico()!=null)
														confTecla.setRotuloNumerico(dadoConfTecla.getValor().getRotuloNumerico());
													
													// A duplicate key code is only logged, and the loop
													// moves on to the next key.
													try {
														confTeclado.inclui(confTecla);
													}
													catch (ExcecaoObjetoJaExistente e) {
														CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado JÁ EXISTE \n\n\n"  );
														 
													}
												}
											}
				
										}
										CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 7 \n\n\n"  );

										// The keyboard or plain peripheral is added to the
										// configuration; a duplicate logical name becomes
										// ExcecaoDadoInvalido.
										if(confTeclado!=null) {		
											CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 8: confTeclado "+ confTeclado.getChaveString()+" \n\n\n"  );

											try {
												conf.incluiConfPeriferico(confTeclado);
											} catch (ExcecaoObjetoJaExistente e) {
												throw new ExcecaoDadoInvalido(e);
											}
										} else {
										CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 9 \n\n\n"  );

											try {
												conf.incluiConfPeriferico(confPeri);
											} catch (ExcecaoObjetoJaExistente e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 10 \n\n\n"  );
										try {
												// Runs after each peripheral, so a configuration
												// with any peripheral ends with the group's
												// start-of-validity and last-change dates; both
												// group date fields are read without null tests.
												conf.setDataInicioValidade(((DadosGerais)dadosGrupo).getDataInicioValidade().getValor());
										} catch (ExcecaoDataInvalida e) {
												throw new ExcecaoDadoInvalido(e);
										}
										try {
												conf.setDataUltimaAlteracao(((DadosGerais)dadosGrupo).getDataUltimaAlteracao().getValor());
										} catch (ExcecaoDataInvalida e) {
												throw new ExcecaoDadoInvalido(e);
										}
									}	
								}else{
									CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - periferico " + j + " eh null!");
								}
							}
					}
					
					CSIDebug.println("MontaConfComponente::montaConfiguracoes - Teclado 11 \n\n\n");
				
					try{
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - vai incluir a configuracao no grupo.");
						// A configuration whose key is already in the group is dropped with a log
						// line, and the loop goes on to the next entry.
						grupo.incluiConfGeralComponente(conf);
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - incluiu a configuracao no grupo.");
					}catch (ExcecaoObjetoJaExistente e) {
						CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - incluiu a configuracao no grupo.: ExcecaoObjetoJaExistente");
					}
		}
	}
	CSIDebug.println("MontaGrupoComponente::montaConfiguracoes - FIM");
}

	/**
	 * Guards the casts: anything that is not a DadosGrupoComponente, null included, raises TG40
	 * naming GrupoComponente. Since failure always throws, the true result carries no information.
	 */
	private boolean tipoEsperado(DadosGerais dadoRecebido)
		throws ExcecaoDadoInvalido
	{
	 //Se o tipo recebido não for DadosGrupoComponente, lance excecao. 
		if (!(dadoRecebido instanceof DadosGrupoComponente))
		  throw new ExcecaoDadoInvalido("TG40","GrupoComponente",null,null);
	  	return(true);
	}

	/**
	 * Pre-update check: null data or a missing code raises ExcecaoDadoInvalido; the lookup result
	 * is discarded, and only its exception for an unknown group matters.
	 */
	public void validaAtualizacao(com.fensaro.info.tiposGerais.DadosGerais dadoGeral)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,ExcecaoObjetoInexistente,com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		
			DadosGrupoComponente dadoGrupo = (DadosGrupoComponente)dadoGeral;
			if((dadoGrupo == null) || (dadoGrupo.getCodigo() == null))
			  throw new ExcecaoDadoInvalido();

			//Se não existir grupo com a chave contida em dadoGrupo, lance ExcecaoObjetoInexistente
			cadastro.busca(new ChaveString(dadoGrupo.getCodigoLoja().getValor()+dadoGrupo.getCodigo().getValor()));
	
	}

	/**
	 * Same check before deletion, building the key through getChave, which also verifies the data
	 * type.
	 */
	public void validaExclusao(com.fensaro.info.tiposGerais.DadosGerais dado)
		throws com.fensaro.services.exceptions.ExcecaoErroCAD,ExcecaoObjetoInexistente,com.fensaro.services.exceptions.ExcecaoDadoInvalido {
			DadosGrupoComponente dadoGrupo = (DadosGrupoComponente)dado;
			if((dadoGrupo == null) || (dadoGrupo.getCodigo() == null))
			{
			  throw new ExcecaoDadoInvalido();
			}
			ChaveString chave = (ChaveString)getChave(dado);
			cadastro.busca(chave);
			
	}

	/**
	 * Performs no checks here.
	 */
	public void validaInclusao(com.fensaro.info.tiposGerais.DadosGerais dadosGerais)
		  {}

	/**
	 * Constructor that also keeps the store registry, which getPortaSPLoja needs during
	 * montaConfiguracoes.
	 */
	public MontaGrupoComponente(CadastroGrupoComponentes cadastroGrupo, CadastroConfComponentes cadastroConf, CadastroLoja cadastroLoja) {
		super();
		cadastro = cadastroGrupo;
		cadastroConfComponente = cadastroConf;
		cadastroLojas = cadastroLoja;
	}
	
	
	/**
     * Retorna os bancos utilizados pela operacao informada.
     * @param operacao
     * @return
     * @throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
     */
    public TipoTransacaoBanco[] getBancosUtilizados( int operacao, DadosGerais dado )
        throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
    {
        // The array always has two slots. Operations 1, 2 and 3 get the same pair of entries; 6
        // differs only in the second argument of the first entry; 1005, 1006 and 1007 fill slot 0
        // only and leave slot 1 null. Any other operation raises ExcecaoParametroInvalido.
        TipoTransacaoBanco[] retorno = new TipoTransacaoBanco[2];
        switch (operacao) 
        {
            case 1: 
                {                   
                    retorno[0] = new TipoTransacaoBanco(101, 7);
                    retorno[1] = new TipoTransacaoBanco(106, 6);
                    break;
                }
                
            case 2:
            {
                 retorno[0] = new TipoTransacaoBanco(101, 7);
                 retorno[1] = new TipoTransacaoBanco(106, 6);
                 break;
            }
            case 3:
            {
                 retorno[0] = new TipoTransacaoBanco(101, 7);
                 retorno[1] = new TipoTransacaoBanco(106, 6);
                 break;
            }
            
            case 6:
            {
                 retorno[0] = new TipoTransacaoBanco(101, 6);
                 retorno[1] = new TipoTransacaoBanco(106, 6);
                 break;
            }    
            
            case 1005:
            {
                 retorno[0] = new TipoTransacaoBanco(101, 6);
                 break;
            } 
            
            case 1006:
            {
                 retorno[0] = new TipoTransacaoBanco(101, 6);
                 break;
            }        
            
            case 1007:
            {
                 retorno[0] = new TipoTransacaoBanco(101, 6);
                 break;
            }        
            
            default:
            {
               throw new com.fensaro.services.exceptions.ExcecaoParametroInvalido();
            }
            
        }   
            
        return retorno;
    }

	/**
	 * Looks up the store by key and returns its port; an unknown store is reported by the lookup
	 * as ExcecaoObjetoInexistente.
	 */
	public int getPortaSPLoja(ChaveString chaveLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return cadastroLojas.busca(chaveLoja).getPortaSPLoja();
	}
}
