/*
 * Creates, edits, deletes and looks up borderôs for a store, and keeps each credit title's link to
 * a borderô in step with the borderô's key list and running total. Requests arrive as DadosBordero
 * objects whose field holders carry an altera flag, and only flagged fields are applied. monta
 * builds a new borderô in status 3 and attaches every listed title; inclui and atualiza wrap monta
 * and altera with the saving call on CadastroBordero. After applying the changed fields, altera
 * either edits the title list or, on a move from status 3 to 2 or 4, confirms or cancels all the
 * borderô's titles in one call. Titles are saved through the title registry inside these loops,
 * before the borderô itself is saved, and getBancosUtilizados lists the database accesses needed
 * for each operation code.
 */
package com.fensaro.info.bordero;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.interfacesTitulosCreditos.EstruturaTitulo;
import com.fensaro.info.interfacesTitulosCreditos.IntCadastroEstruturaTitulo;
import com.fensaro.info.interfacesTitulosCreditos.IntCadastroTituloCredito;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.interfacesTitulosCreditos.TituloCredito;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoJaAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorArrayBytes;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorTituloCredito;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Vector;

/**
 * Monta um Bordero.<BR>
 */
public class MontaBordero implements IntManutencaoDados {

	/**
	 * Title-structure registry; altera and monta look up the borderô's structure code here to
	 * learn, through permiteBorderagemParcial, whether a title may be borderado for less than its
	 * full value.
	 */
	private IntCadastroEstruturaTitulo cadastroEstruturaTitulo;
	/**
	 * Title registry: parses key strings into title keys, fetches titles by store and key, saves
	 * each changed title, and confirms or cancels a borderô's titles in bulk.
	 */
	private IntCadastroTituloCredito cadastroTituloCredito;
	/**
	 * Borderô registry: finds, checks, saves, inserts and deletes borderôs by the key from
	 * getChave, and supplies a new number when the data object carries none.
	 */
	private CadastroBordero cadastroBordero;
	/**
	 * Store registry, used only by monta to reject a store code that is not on file.
	 */
	private IntRepositorioLojas repositorioLojas;

	
	/**
	 * Altera os dados de um determinado objeto.<BR>
	 * Este método é usado para se alterar os dados do objeto,
	 * de acordo com o que está disponível no objeto de dados.<BR>
	 * Outro aspecto interessante é que esta implementação harmoniza 
	 * uma das alterações que pode ser efetuada: a remoção de determinadas
	 * chaves dos títulos constantes.<BR>
	 * Isto é feito, de um lado, removendo a chave de lista de chaves de
	 * títulos de crédito e, de outro, pedindo para este título de crédito
	 * desassociar-se do borderô.<BR>
	 * Obs: este objeto <B>não chama</B> a operação de atualiza no cadastro.<BR>
	 * @param dado Objeto de dados
	 * @param checaVersao Checar o controle de versão
	 * @return Um objeto de cadastro alterado (este não foi submetidos ao cadastro)
	 * @exception ExcecaoErroCAD Erro no cadastro
	 * @exception ExcecaoDadoInvalido Objeto de dados não existe
	 * @exception ExcecaoObjetoInexistente Objeto desejado não foi encontrado
	 * @see com.fensaro.info.tiposGerais.DadosGerais, com.fensaro.info.tiposGerais.ObjetoCadastro
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// Every public entry point starts with this check; anything that is not a DadosBordero,
		// null included, becomes ExcecaoDadoInvalido with code TG40.
		if(dado != null && dado instanceof DadosBordero)
		{
			DadosBordero dadosBordero = (DadosBordero)dado;
			Bordero bordero = null;
			String contaDeposito = "";
			EstruturaTitulo estTitulo = null;
				// Loads the stored borderô by its store-plus-number key; a missing one surfaces as
				// ExcecaoObjetoInexistente from busca.
				bordero = (Bordero)cadastroBordero.busca((ChaveString)getChave(dado));
				// Goes on when version checking is off or when the stored version equals the one
				// in the data object; otherwise the final else throws a wrapped
				// ExcecaoVersaoIncorreta.
				if((checaVersao && ((ObjetoCadastro)bordero).getNumeroVersao() == ((DadosGerais)dadosBordero).getNumeroVersao()) || !checaVersao)
				{
					// The status before any change is kept so the confirm and cancel branches can
					// demand that the borderô came from status 3.
					int statusAntigo = bordero.getStatusBordero();
					CSIDebug.println("MontaBordero::altera->StatusAntigo->" + statusAntigo);
					// Each field below is copied only when its holder is present and flagged with
					// getAltera; unflagged fields keep the stored value.
					if(dadosBordero.getStatusBordero() != null && dadosBordero.getStatusBordero().getAltera()) {
						bordero.setStatusBordero(dadosBordero.getStatusBordero().getValor());
					}
					if(dadosBordero.getDataDeposito() != null && dadosBordero.getDataDeposito().getAltera())
					{
						bordero.setDataDeposito(dadosBordero.getDataDeposito().getValor());
					}
					if(dadosBordero.getDataConfirmacao() != null && dadosBordero.getDataConfirmacao().getAltera())
					{
						bordero.setDataConfirmacao(dadosBordero.getDataConfirmacao().getValor());
					}
					// A version of zero in the data object means none was sent, so the stored
					// version is left as it is.
					if(((DadosGerais)dadosBordero).getNumeroVersao() != 0) {
						((ObjetoCadastro)bordero).setNumeroVersao(((DadosGerais)dadosBordero).getNumeroVersao());
					}
					if(((DadosGerais)dadosBordero).getDataUltimaAlteracao() != null && ((DadosGerais)dadosBordero).getDataUltimaAlteracao().getAltera()) {
						try {
							((ObjetoCadastro)bordero).setDataUltimaAlteracao(((DadosGerais)dadosBordero).getDataUltimaAlteracao().getValor());
						} catch(ExcecaoDataInvalida e) {
							// The date failure is re-thrown as ExcecaoDadoInvalido so the method
							// keeps its declared exception list.
							throw new ExcecaoDadoInvalido(e);
						}
					}
	
					if(dadosBordero.getAgenciaDeposito() != null && dadosBordero.getAgenciaDeposito().getAltera())
					{
						bordero.setAgenciaDeposito(dadosBordero.getAgenciaDeposito().getValor());						
					}
					if(dadosBordero.getBancoDeposito() != null && dadosBordero.getBancoDeposito().getAltera())
					{
						bordero.setBancoDeposito(dadosBordero.getBancoDeposito().getValor());
					}
					
					if(dadosBordero.getContaDeposito() != null && dadosBordero.getContaDeposito().getAltera())
					{
						bordero.setContaDeposito(dadosBordero.getContaDeposito().getValor());
					}
					if(dadosBordero.getDp6() != null && dadosBordero.getDp6().getAltera())
					{
						bordero.setDp6(dadosBordero.getDp6().getValor());
					}
					
					// The store key for all title lookups comes from the stored borderô, not from
					// the data object.
					ChaveString chaveLoja = new ChaveString(bordero.getCodLoja());
					// For status 3 or 2 the deposit account string is built from the data object's
					// bank, agency and account holders, which must all be present even if not
					// flagged (else BORD004); e.g. bank 341, agency 0001, account 12345 give
					// "341-0001-12345".
					if(bordero.getStatusBordero() == 3 || bordero.getStatusBordero() == 2)
					{
						if(dadosBordero.getAgenciaDeposito() == null ||dadosBordero.getBancoDeposito() == null || dadosBordero.getContaDeposito() == null)
							throw new ExcecaoDadoInvalido("BORD004");
						contaDeposito = dadosBordero.getBancoDeposito().getValor() + "-" + dadosBordero.getAgenciaDeposito().getValor() + "-" + dadosBordero.getContaDeposito().getValor();
					}
					
					try {
						// The structure is needed for the partial-value rule in the title loop; an
						// unknown structure code is reported as BORD003.
						estTitulo = (EstruturaTitulo)cadastroEstruturaTitulo.busca(bordero.getCodFormaAssociada());
					} catch(ExcecaoObjetoInexistente inexistente) {
						throw new ExcecaoDadoInvalido("BORD003");
					}
					
					CSIDebug.println("MontaBordero::altera->StatusNovo->" + bordero.getStatusBordero());
					
					// Any status other than 2 and 4, including the 3 a new borderô gets in monta,
					// edits the title list; status 2 confirms and status 4 cancels the whole
					// borderô.
					if(bordero.getStatusBordero() != 4 && bordero.getStatusBordero() != 2) {
						CSIDebug.println("MontaBordero::altera->GERANDO" );
						// In this branch the title list must be flagged and non-empty (BORD029),
						// even when only header fields are being changed.
						DadoVetor chavesTitulos = (DadoVetor)dadosBordero.getCodigosTitulos();
						if(!chavesTitulos.getAltera())
							throw new ExcecaoDadoInvalido("BORD029");
						Vector vect = (chavesTitulos.getValor());
						if(vect == null || vect.size() == 0)
							throw new ExcecaoDadoInvalido("BORD029");
		
						// Each element carries one operation on one title: its type, its key bytes
						// and its value borderado. Elements are handled in order, and each title
						// is saved as soon as it is handled, before the next element is checked.
						for(int i=0;i<vect.size();i++) {
							DadoOpcaoVetorTituloCredito dovtc = null;
							try {
								// An element of the wrong type gives BORD031, a null element
								// BORD030.
								dovtc = (DadoOpcaoVetorTituloCredito)vect.elementAt(i);
							} catch(ClassCastException e) {
								throw new ExcecaoDadoInvalido("BORD031");
							}
							if(dovtc == null)
								throw new ExcecaoDadoInvalido("BORD030");
							IntChaveTitulo chaveTit = null;
							TituloCredito tc = null;
							try {
								// The key bytes are turned into a string and parsed by the title
								// registry; any failure here, including an element that is not
								// also a DadoOpcaoVetorArrayBytes, is reported as BORD032.
								chaveTit = (IntChaveTitulo)cadastroTituloCredito.strToChaveTitulo(StringUtil.byteToString(((DadoOpcaoVetorArrayBytes)dovtc).getValorBytes()));
							} catch(Exception e) {
								throw new ExcecaoDadoInvalido("BORD032");
							}
							
							try {
								// Titles are looked up within the borderô's own store; one not
								// found is BORD033.
								tc = (TituloCredito)cadastroTituloCredito.busca(chaveLoja, chaveTit);
							} catch(ExcecaoObjetoInexistente inexistente) {
								throw new ExcecaoDadoInvalido("BORD033");
							}
							
							//adiciona
							if(((DadoOpcaoVetorGeral)dovtc).getTipoOperacao().equals("inclusao")) {
								try {
									// A value borderado that differs from the full title value is
									// allowed only when the structure permits partial borderagem,
									// else BORD058; e.g. a 300.00 title borderado at 120.00 passes
									// only if permiteBorderagemParcial is true.
									if(!dovtc.getValorBorderado().equals(tc.getValorTitulo()) && !estTitulo.permiteBorderagemParcial()) {
										throw new ExcecaoDadoInvalido("BORD058");
									}
									// The title is tied to this borderô first, so an already tied
									// title (BORD035) or a rejected value (BORD034) stops before
									// the key list or total change.
									tc.associaBordero(bordero.getNumeroBordero(), dovtc.getValorBorderado());
									IntChaveTitulo it = (IntChaveTitulo)ObjetoClonavel.clone(tc.getIdfTitulo());
									bordero.incluiChaveTitulo(it);
									CSIBigDecimal valorBordero = bordero.getValor();
									// The running total grows by the value borderado, not by the
									// full title value.
									valorBordero = valorBordero.add(dovtc.getValorBorderado());
									bordero.setValor(valorBordero);
									// Saved at once; in the catches below an already associated
									// title maps to BORD035, an invalid value to BORD034 and
									// ExcecaoObjetoJaExistente to BORD036.
									cadastroTituloCredito.atualiza(tc);
								} catch(ExcecaoNumeroBorderoJaAssociado associado) {
									throw new ExcecaoDadoInvalido("BORD035");
								} catch(ExcecaoValorBorderadoInvalido invalido) {
									throw new ExcecaoDadoInvalido("BORD034");
								} catch(ExcecaoObjetoJaExistente existente) {
									throw new ExcecaoDadoInvalido("BORD036");
								}
							}
							//altera
							else if(((DadoOpcaoVetorGeral)dovtc).getTipoOperacao().equals("alteracao")) {
								try {
									if(!dovtc.getValorBorderado().equals (
											tc.getValorTitulo())
											&& !estTitulo.permiteBorderagemParcial())
									{
										throw new ExcecaoDadoInvalido("BORD058");
									}
									CSIBigDecimal valorBordero = bordero.getValor();
									// Swaps the title's old share for the new one: total minus the
									// old value borderado, read before alteraValorBorderado
									// changes the title, plus the new value; e.g. total 500.00,
									// old 200.00, new 150.00 give 450.00.
									valorBordero= valorBordero.subtract(tc.getValorBorderado());
									valorBordero = valorBordero.add(dovtc.getValorBorderado());
									bordero.setValor(valorBordero);
									// A title not tied to this borderô raises
									// ExcecaoNumeroBorderoNaoAssociado, which maps to BORD037, as
									// does an invalid value to BORD034.
									tc.alteraValorBorderado(bordero.getNumeroBordero(),dovtc.getValorBorderado());
									
									if(bordero.getStatusBordero() == 4 || bordero.getStatusBordero() == 2) {
										try {
											tc.marcaTituloDepositado(bordero.getNumeroBordero(), contaDeposito);
										} catch(ExcecaoNumeroBorderoNaoAssociado associado) {
											throw new ExcecaoDadoInvalido("BORD037");
										}	
									}
									
									cadastroTituloCredito.atualiza(tc);
								} catch(ExcecaoNumeroBorderoNaoAssociado associado) {
									throw new ExcecaoDadoInvalido("BORD037");
								} catch(ExcecaoValorBorderadoInvalido invalido) {
									throw new ExcecaoDadoInvalido("BORD034");
								}
							}
							//remove
							else if(((DadoOpcaoVetorGeral)dovtc).getTipoOperacao().equals("exclusao")) {
								try {
									// Takes the title's value borderado off the total before
									// retiraTituloBordero detaches the title, then removes its key
									// from the borderô's list and saves the title.
									CSIBigDecimal valorBordero = bordero.getValor();
									valorBordero= valorBordero.subtract(tc.getValorBorderado());
									bordero.setValor(valorBordero);
									tc.retiraTituloBordero(bordero.getNumeroBordero());
									IntChaveTitulo it = (IntChaveTitulo)ObjetoClonavel.clone(tc.getIdfTitulo());
									bordero.excluiChaveTitulo(it);
									cadastroTituloCredito.atualiza(tc);
								} catch(ExcecaoNumeroBorderoNaoAssociado associado) {
									throw new ExcecaoDadoInvalido("BORD037");
								}
							}
						}	
					} else if(bordero.getStatusBordero() == 2) {
						CSIDebug.println("MontaBordero::altera->VAI CONFIRMAR");
						if(statusAntigo != 3)
							throw new ExcecaoDadoInvalido("BORD061", "", "Status anterior:" + statusAntigo);
						
						if(bordero.getDataDeposito() == null)
							throw new ExcecaoDadoInvalido("BORD066");
						// When depoisSemHora reports the confirmation date after the deposit date,
						// BORD070 is thrown with both dates as detail text.
						if(bordero.getDataConfirmacao().depoisSemHora(bordero.getDataDeposito())) {
							String det = "";
							if(bordero.getDataBordero() != null) {
								det += "Data de Confirmação:" + bordero.getDataConfirmacao().toString() + "\n";
								det += "Data de Depósito:" + bordero.getDataDeposito().toString();
							}
							throw new ExcecaoDadoInvalido("BORD070", "", det);
						}
						
						// The same comparison against the borderô date; a confirmation that
						// depoisSemHora puts after it gives BORD071.
						if(bordero.getDataConfirmacao().depoisSemHora(bordero.getDataBordero())) {
							String det="";
											
							if(bordero.getDataBordero() != null) {
								det += "Data do Bordero:" + bordero.getDataBordero().toString() + "\n";
								det += "Data de Confirmacao:" + bordero.getDataConfirmacao().toString();
							}
							throw new ExcecaoDadoInvalido("BORD071", "", det);
						}
						// All keys held by the borderô go to the title registry in one call,
						// together with its number, store and deposit date.
						IntChaveTitulo[] chavesTitulos = bordero.getListaChavesTitulos();
						cadastroTituloCredito.confirmaTitulos(chavesTitulos, bordero.getNumeroBordero(), chaveLoja, bordero.getDataDeposito());
					} else if(bordero.getStatusBordero() == 4) {
						CSIDebug.println("MontaBordero::altera->VAI CANCELAR");
						
						if(statusAntigo != 3)
							throw new ExcecaoDadoInvalido("BORD062", "", "Status anterior:" + statusAntigo);
						
						IntChaveTitulo[] chavesTitulos = bordero.getListaChavesTitulos();
						cadastroTituloCredito.cancelaTitulos(chavesTitulos, bordero.getNumeroBordero(), chaveLoja);
					}
				} else {
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
				}
			CSIDebug.println("MontaBordero::altera->FIM");
			// Returned unsaved; atualiza is the wrapper that writes it to the borderô registry.
			return bordero;
		} else {
			throw new ExcecaoDadoInvalido("TG40","Bordero",null);
		}
	}
	/**
	 * Atualiza um objeto de relacionamento.<BR>
	 * Este método altera um objeto, e o sincroniza.<BR>
	 * O processo de alteração é incluído aqui para padronizar o método.
	 * @param dado Objeto de dados
	 * @param checaVersao Checar o controle de versão
	 * @exception ExcecaoErroCAD Erro no cadastro
	 * @exception ExcecaoDadoInvalido Objeto de dados não existe
	 * @exception ExcecaoObjetoInexistente Objeto desejado não foi encontrado
	 * @see com.fensaro.info.tiposGerais.DadosGerais, com.fensaro.info.tiposGerais.ObjetoCadastro
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoDadoInvalido {
		if(dado != null && dado instanceof DadosBordero)
		{
			// altera has already saved each title it touched; this call then saves the borderô
			// with its new status, fields, key list and total.
			Bordero bordero = (Bordero)altera(dado, checaVersao);
			cadastroBordero.atualiza(bordero);
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40","Bordero",null);
		}
	}
	/**
	 * Procura um objeto determinado no presente cadastro.
	 * @param dado O objeto de dados a ser procurado
	 * @return se o objeto está no cadastro
	 * @exception ExcecaoDadoInvalido Objeto de dados não existe
	 * @exception ExcecaoErroCAD Objeto pode não ter sido encontrado ou há um erro de cadastro
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido {
		if(dado != null && dado instanceof DadosBordero)
		{
			// Builds the key as getChave does and returns whether the borderô registry holds it.
			ChaveString chave = (ChaveString)getChave(dado);
			return cadastroBordero.consulta(chave);
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40","Bordero",null);
		}
	}	
	/**
	 * Exclui um objeto determinado no presente cadastro.
	 * @param dado O objeto de dados a ser exluido
	 * @exception ExcecaoErroCAD Erro na exclusão ou objeto não foi encontrado
	 * @exception ExcecaoObjetoInexistente Objeto desejado não foi encontrado
	 * @exception ExcecaoIntegridadeReferencial Atributo filho
	 * @exception ExcecaoDadoInvalido Objeto de dados não existe
	 * @see com.fensaro.info.tiposGerais.DadosGerais
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,ExcecaoErroCAD,ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if(dado != null && dado instanceof DadosBordero)
		{
			ChaveString chave = (ChaveString)getChave(dado);
			// A missing borderô stops here, before any title is touched.
			Bordero bordero = cadastroBordero.busca(chave);
			ChaveString chaveLoja = new ChaveString(bordero.getCodLoja());
			IntChaveTitulo[] chavesTitulos = bordero.getListaChavesTitulos();
			if(chavesTitulos != null) {
				// Every listed title is fetched, detached from this borderô and saved; any
				// exception for a title is swallowed, so that title stays as it was and the loop
				// goes on. The borderô is deleted afterwards either way.
				for(int i=0;i<chavesTitulos.length;i++) {
					try {
						TituloCredito tc = (TituloCredito)cadastroTituloCredito.busca(chaveLoja, chavesTitulos[i]);
						tc.retiraTituloBordero(bordero.getNumeroBordero());
						cadastroTituloCredito.atualiza(tc);
					} catch(Exception e) {
					}	
				}
			}
			cadastroBordero.exclui(chave);
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40","Bordero",null);
		}
	}
	/**
	 * Obtem a chave de cadastro de um objeto de dados
	 * @param dado Objeto de dados
	 * @see com.fensaro.info.tiposGerais.DadosGerais, com.fensaro.info.tiposGerais.Chave
	 */	
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if(dado != null && dado instanceof DadosBordero)
		{
			// The key is the trimmed store code followed by the borderô number in decimal; e.g. "
			// 01 " and 57 give "0157". Both holders are read without checking their altera flags.
			ChaveString chave = new ChaveString(((DadosBordero)dado).getCodLoja().getValor().trim() + Long.toString(((DadosBordero)dado).getNumeroBordero().getValor()));
			return chave;
		} 
		else
		{
			throw new ExcecaoDadoInvalido("TG40","Bordero",null);
		}
	}	
	/**
	 * Inclui um objeto determinado no presente cadastro.
	 * @param dado Objeto de dados com os dados a serem inclusos
	 * @exception ExcecaoObjetoJaExistente O objeto já está no cadastro
	 * @exception ExcecaoDadoInvalido Objeto de dados não existe
	 * @exception ExcecaoErroCAD Erro na inclusão ou objeto ainda não existe no cadastro
	 * @see com.fensaro.info.tiposGerais.DadosGerais
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoJaExistente {
		if(dado != null && dado instanceof DadosBordero)
		{
			// monta builds the borderô and saves each attached title along the way; only
			// afterwards is the borderô itself inserted.
			cadastroBordero.inclui((Bordero)monta(dado));
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40","Bordero",null);
		}
	}
	/**
	 * Monta um objeto determinado de cadastro, de acordo com 
	 * os dados disponibilizados pelo objeto de dados.
	 * @param dado Objeto de dados com os dados a serem inclusos
	 * @exception ExcecaoDadoInvalido Objeto de dados não existe
	 * @exception ExcecaoErroCAD Objeto pode não ter sido encontrado ou há um erro de cadastro
	 * @see com.fensaro.info.tiposGerais.DadosGerais
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido {
		if(dado != null && dado instanceof DadosBordero)
		{
			DadosBordero dadosBordero = (DadosBordero)dado;
			Bordero bordero = null;
			Data dataInicioValidade = null;
			long numeroBordero = 0;
			Data dataBordero = null;
			String codFormaAssociada = null;
			String codLoja = null;
			EstruturaTitulo estTitulo = null;
			boolean checaFechamentoDia = false;
	
			// The closing-day check is on only when the parameter equals "S" after trimming; a
			// missing parameter gives BORD065, and any other failure is printed and leaves the
			// check off.
			try {
				if(ParametrosGerais.getDescricao("CHECA_FECHAMENTO_GERACAO_BORDERO").trim().equals("S")) {
					checaFechamentoDia = true;
				}
			} catch(ExcecaoObjetoInexistente inexistente) {
				throw new ExcecaoDadoInvalido("BORD065","CHECA_FECHAMENTO_GERACAO_BORDERO","Nao foi possivel achar a constante CHECA_FECHAMENTO_GERACAO_BORDERO no arquivo ParametrosGerais.properties.");
			} catch(Exception e) {
				e.printStackTrace();
			}
	
			// The nested checks require, in this order, a flagged start-of-validity date (else
			// BORD0010), structure code (else BORD003) and store code (else BORD004).
			if(((DadosGerais)dadosBordero).getDataInicioValidade() != null && ((DadosGerais)dadosBordero).getDataInicioValidade().getAltera()) {
				dataInicioValidade = ((DadosGerais)dadosBordero).getDataInicioValidade().getValor();
				if(((DadosGerais)dadosBordero).getDataUltimaAlteracao() != null && ((DadosGerais)dadosBordero).getDataUltimaAlteracao().getAltera()) {
					((DadosGerais)dadosBordero).getDataUltimaAlteracao().getValor();
				}
				
				if(((DadosGerais)dadosBordero).getDataInicioValidade() != null && ((DadosGerais)dadosBordero).getDataInicioValidade().getAltera()) {
					dataInicioValidade = ((DadosGerais)dadosBordero).getDataInicioValidade().getValor();
				}
				if(((DadosGerais)dadosBordero).getNumeroVersao() != 0) {
					((DadosGerais)dadosBordero).getNumeroVersao();
				}
				// A flagged number is used as given; otherwise the borderô registry supplies one.
				if(dadosBordero.getNumeroBordero() != null && dadosBordero.getNumeroBordero().getAltera()) {
					numeroBordero = dadosBordero.getNumeroBordero().getValor();
				} else {
					numeroBordero = cadastroBordero.getIdentificador();
				}
				if(dadosBordero.getDataBordero() != null && dadosBordero.getDataBordero().getAltera()) {
					dataBordero = dadosBordero.getDataBordero().getValor();						
				}
				if(dadosBordero.getCodFormaAssociada() != null && dadosBordero.getCodFormaAssociada().getAltera()) {
					codFormaAssociada = dadosBordero.getCodFormaAssociada().getValor();						
				}
				if(codFormaAssociada != null) {
					try {
						// The structure is looked up now so the partial-value rule can be applied
						// to each title; an unknown code gives BORD003.
						estTitulo = (EstruturaTitulo)cadastroEstruturaTitulo.busca(codFormaAssociada);
					} catch(ExcecaoObjetoInexistente inexistente) {
						throw new ExcecaoDadoInvalido("BORD003");
					}
					if(dadosBordero.getCodLoja() != null && dadosBordero.getCodLoja().getAltera()) {
						codLoja = dadosBordero.getCodLoja().getValor();						
					}
					if(codLoja != null) {
						// The store must be on file in the store registry, else BORD004.
						if(!repositorioLojas.consulta(new ChaveString(codLoja)))
						{
							throw new ExcecaoDadoInvalido("BORD004");
						}
						else {
							try {
								bordero = new Bordero(numeroBordero, dataBordero, codFormaAssociada, codLoja);
							} catch(ExcecaoDadoInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}
							try {
								bordero.setDataInicioValidade(dataInicioValidade);
							} catch(ExcecaoDataInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
							// Every new borderô starts in status 3, the status altera requires
							// before a move to 2 or 4.
							bordero.setStatusBordero((byte) 3);
	
							if(dadosBordero.getAgenciaDeposito() != null && dadosBordero.getAgenciaDeposito().getAltera())
							{
								bordero.setAgenciaDeposito(dadosBordero.getAgenciaDeposito().getValor());						
							}
							if(dadosBordero.getBancoDeposito() != null && dadosBordero.getBancoDeposito().getAltera())
							{
								bordero.setBancoDeposito(dadosBordero.getBancoDeposito().getValor());
							}
							
							if(dadosBordero.getContaDeposito() != null && dadosBordero.getContaDeposito().getAltera())
							{
								bordero.setContaDeposito(dadosBordero.getContaDeposito().getValor());
							}
							if(dadosBordero.getDp6() != null && dadosBordero.getDp6().getAltera())
							{
								bordero.setDp6(dadosBordero.getDp6().getValor());
							}
							DadoVetor chavesTitulos = (DadoVetor)dadosBordero.getCodigosTitulos();
	
							// The running total starts at zero and is set on the borderô only
							// after all titles are attached.
							CSIBigDecimal valorBordero = CSIBigDecimal.getZero().movePointLeft(2);
	
							// As in altera, the title list must be flagged and non-empty, else
							// BORD029.
							if(!chavesTitulos.getAltera()) {
								throw new ExcecaoDadoInvalido("BORD029");
							}
					
							Vector vect = (chavesTitulos.getValor());
							if(vect == null || vect.size() == 0) {
								throw new ExcecaoDadoInvalido("BORD029");
							}
					
							ChaveString chaveLoja = new ChaveString(codLoja);
							for(int i=0;i<vect.size();i++) {
								DadoOpcaoVetorTituloCredito dovtc = null;
								try {
									dovtc = (DadoOpcaoVetorTituloCredito)vect.elementAt(i);
								} catch(ClassCastException e) {
									throw new ExcecaoDadoInvalido("BORD031");
								}
								if(dovtc == null) {
									throw new ExcecaoDadoInvalido("BORD030");
								}
								// A value borderado equal to CSIBigDecimal.ZERO is rejected as
								// BORD034 before the key is parsed.
								if(dovtc.getValorBorderado().equals(CSIBigDecimal.ZERO)) {
									throw new ExcecaoDadoInvalido("BORD034");
								}
								 
								IntChaveTitulo chaveTit = null;
									try {
										chaveTit = (IntChaveTitulo)cadastroTituloCredito.strToChaveTitulo(StringUtil.byteToString(((DadoOpcaoVetorArrayBytes)dovtc).getValorBytes()));
									} catch(Exception e) {
										throw new ExcecaoDadoInvalido("BORD032");
									}
	
								try {
									CSIDebug.println("ChaveTitulo: "+chaveTit.toString());
									TituloCredito tc = (TituloCredito)cadastroTituloCredito.busca(chaveLoja, chaveTit);
									// With the closing check on, the title's movement date must
									// fall on a day whose store closing ran with success, else
									// BORD064.
									if(checaFechamentoDia) {
										if(tc.getDataMovto() != null)
							    			tc.getDataMovto().touch();
																		
										if(!verificaFechamentoLoja(tc.getDataMovto(), tc.getCodigoLoja())) {
											throw new ExcecaoDadoInvalido("BORD064");
										}
									}
									// A title without a movement date gives BORD068, with the
									// title key as detail text.
									if(tc.getDataMovto() == null) {
										String det = "Chave do Titulo:" + chaveTit.toString();
										throw new ExcecaoDadoInvalido("BORD068", "", det);
									}
									// A borderô date that depoisSemHora puts after the title's
									// movement date gives BORD069, with both dates and the key as
									// detail.
									if(bordero.getDataBordero().depoisSemHora(tc.getDataMovto())) {
										String det = "";
										det = "Data do Bordero:" + bordero.getDataBordero().toString() + "\n";
										det += "Data do Título:" + tc.getDataMovto().toString() + "\n";
										det += "Chave do Titulo:" + chaveTit.toString();
										throw new ExcecaoDadoInvalido("BORD069", "", det);
									}
									
									if(!tc.getValorTitulo().equals(dovtc.getValorBorderado()) && !estTitulo.permiteBorderagemParcial()) {
										throw new ExcecaoDadoInvalido("BORD058");
									}
	
									// The title is tied to the new number before its value and key
									// are added, so an already tied title (BORD035) or a rejected
									// value (BORD034) leaves the total and key list untouched.
									tc.associaBordero(numeroBordero, dovtc.getValorBorderado());
									
									valorBordero = valorBordero.add(dovtc.getValorBorderado());
									
									bordero.incluiChaveTitulo(chaveTit);
									
									CSIDebug.println("MontaBordero::monta-> chamando atualiza do cadastro");
									// Each title is saved inside the loop, so a failure at a later
									// element comes after the earlier titles were already saved.
									cadastroTituloCredito.atualiza(tc);
									CSIDebug.println("MontaBordero::monta-> voltou do atualiza do cadastro");
								} catch(ExcecaoObjetoInexistente e) {
									e.printStackTrace();
									throw new ExcecaoDadoInvalido("BORD033");
								} catch(ExcecaoNumeroBorderoJaAssociado e) {
									e.printStackTrace();
									throw new ExcecaoDadoInvalido("BORD035");
								} catch(ExcecaoValorBorderadoInvalido e) {
									e.printStackTrace();
									throw new ExcecaoDadoInvalido("BORD034");
								} catch(ExcecaoObjetoJaExistente e) {
									e.printStackTrace();
									throw new ExcecaoDadoInvalido("BORD036");
								} 
							}
							CSIDebug.println("MontaBordero::monta->Valor borderado: " +valorBordero.toString());
							// The total is assigned once after the loop; e.g. titles borderado at
							// 100.00 and 250.50 give 350.50.
							bordero.setValor(valorBordero);
						}
					} else { // INDICA QUE A LOJA NÃO FOI INFORMADA.
						throw new ExcecaoDadoInvalido("BORD004");
					}
				} else { // INDICA QUE O CODIGO DA ESTRUTURA DE TITULO NAO FOI INFORMADA.
					throw new ExcecaoDadoInvalido("BORD003");
				}
			} else {
				throw new ExcecaoDadoInvalido("BORD0010", null, "Data de início de validade não informada.");
			}
					
			return (ObjetoCadastro)bordero;
		} else {
			throw new ExcecaoDadoInvalido("TG40","Bordero",null);
		}
	}
	
	/**
	 * Returns true only when the store's closing transaction for that date exists and its
	 * execution status is exactly "sucesso"; a missing transaction gives false, and any other
	 * failure is printed and also leaves false.
	 */
	private boolean verificaFechamentoLoja(Data data, String codLoja) throws ExcecaoErroCAD {
    	boolean diaFechado = false;
		TransFechamentoDia trans = null;
		try {
			trans = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codLoja, data);
			diaFechado = ((TransRotinasOperacionais)trans).getStatusExecucao().equals("sucesso");
		} catch(ExcecaoObjetoInexistente inexistente) {
			diaFechado = false;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return diaFechado;
	}

   /**
    * Each supported operation code gets four TipoTransacaoBanco entries, and the 105 and 103
    * entries carry a per-store parameter built from the data object's store code. Codes 1 to 3
    * pass 7 as the second argument for 105 and 103, codes 4 and 6 pass 6 throughout; code 1 lists
    * 103 before 100, the others list 100 before 103.
    */
   public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido, ExcecaoDadoInvalido {
		TipoTransacaoBanco[] retorno = null;
		// bancos e tipos de acesso usados em cada operacao
		switch(operacao) {
			case 1:
				retorno = new TipoTransacaoBanco[4];
				retorno[0] = new TipoTransacaoBanco(105,7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[1] = new TipoTransacaoBanco(103,7);
				retorno[1].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[2] = new TipoTransacaoBanco(100,6);
				retorno[3] = new TipoTransacaoBanco(106,6);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[4];
				retorno[0] = new TipoTransacaoBanco(105,7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[1] = new TipoTransacaoBanco(100,6);
				retorno[2] = new TipoTransacaoBanco(103,7);
				retorno[2].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[3] = new TipoTransacaoBanco(106,6);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[4];
				retorno[0] = new TipoTransacaoBanco(105,7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[1] = new TipoTransacaoBanco(100,6);
				retorno[2] = new TipoTransacaoBanco(103,7);
				retorno[2].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[3] = new TipoTransacaoBanco(106,6);
				break;
			case 4:
				retorno = new TipoTransacaoBanco[4];
				retorno[0] = new TipoTransacaoBanco(105,6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[1] = new TipoTransacaoBanco(100,6);
				retorno[2] = new TipoTransacaoBanco(103,6);
				retorno[2].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[3] = new TipoTransacaoBanco(106,6);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[4];
				retorno[0] = new TipoTransacaoBanco(105,6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[1] = new TipoTransacaoBanco(100,6);
				retorno[2] = new TipoTransacaoBanco(103,6);
				retorno[2].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				retorno[3] = new TipoTransacaoBanco(106,6);
				break;
			// Any other code, 5 included, throws ExcecaoParametroInvalido.
			default:
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
	/**
	 * Returns the data object's store code without checking its altera flag; null when the holder
	 * is absent, TG40 for any other data type.
	 */
	private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if(dado != null && dado instanceof DadosBordero)
		{
			DadosBordero dadosBordero = (DadosBordero)dado;
			
			if(dadosBordero.getCodLoja() != null)
			{
				return dadosBordero.getCodLoja().getValor();
			}
			else
			{
				return null;
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40","Bordero",null);
		}
	}	

	/**
	 * Only stores the four registries; nothing is checked or looked up here.
	 */
	public MontaBordero(IntCadastroEstruturaTitulo newCadastroEstruturaTitulo,
						IntCadastroTituloCredito newCadastroTituloCredito,
						CadastroBordero			newCadastroBordero,
						IntRepositorioLojas	newRepositorioLojas) {
		cadastroBordero = newCadastroBordero;
		cadastroEstruturaTitulo = newCadastroEstruturaTitulo;
		cadastroTituloCredito = newCadastroTituloCredito;
		repositorioLojas = newRepositorioLojas;
	}
}
