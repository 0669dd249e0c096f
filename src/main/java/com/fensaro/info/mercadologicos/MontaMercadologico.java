/*
 * Turns incoming DadosMercadologico payloads into MercadologicoExtensivel objects and drives their
 * insert, update, query and delete through CadastroMercadologico, using the level, function and
 * fiscal category registries for lookups. A code that arrives without dots is first split into
 * dotted segments by colocaPontinhos, using the digit count of each configured level, and that
 * dotted form is the key for every lookup. inclui goes through monta and atualiza goes through
 * altera; both validate the payload and resolve references before the registry call. exclui
 * refuses to delete while dependants remain. A class-wide switch read once at class load decides
 * whether a persistent queue and a background thread are set up, and while it is on, each full
 * description set here pushes a code and description pair onto that queue.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.relacional.util.ThreadAtualizaDescProd;
import com.fensaro.services.exceptions.ExcecaoCodigoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida;
import com.fensaro.services.exceptions.ExcecaoNomeMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.queue.PersistentMonitorQueue;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class MontaMercadologico implements IntManutencaoDados
{
    /**
     * Registry that every operation queries with dotted codes, and the one that inclui, atualiza
     * and exclui finally write to.
     */
    CadastroMercadologico cadMercadologico;

    /**
     * Source of level definitions: colocaPontinhos walks it by integer keys 1 to qtdeNiveis, and
     * monta picks the level of a new entry from it.
     */
    CadastroNivelMercadologico cadNivelMercadologico;

    CadastroUsuarios cadUsuarios;

    /**
     * Resolves function codes when they are added to the visible set in altera and monta.
     */
    CadastroFuncoes cadFuncao;

    CadastroPlanoPagamento cadPlanoPagamento;

    /**
     * Resolves fiscal category codes; each result is cast to CategoriaFiscalFrenteLoja before it
     * is set on the entry.
     */
    CadastroCategoriasFiscais cadCategoriaFiscal;

    /**
     * Leaves every registry null, so instances meant to run operations must come from the public
     * constructor.
     */
    private MontaMercadologico() {}
    
    /**
     * Parametro que indicara se eh necessario atualizar a relacao
     * de mercadologicos com suas descricoes
     */
    private static final String ATUALIZA_REL_DESC = "ATUALIZA_REL_DESC";

    /**
     * Fila persistente com os pares codigo/descricao completa
     * dos mercadologicos a serem atualizados.
     */
    private static PersistentMonitorQueue bufferAtuDesc;
    
    /**
     * Name of queue´s directory on hardisk
	 */
    private static final String NOME_DIR_ATU_DESC_REL = 
        new StringBuffer("filaAtuDescRelMerc")
        .append(File.separator).toString();

    /**
     * Indica se deve atualizar relacao dos mercadologicos
     * com suas descricoes.
     */
    private static boolean atualizaRelDesc = false;
    
    static 
    {
    	try 
        {
            // Only the exact value "S" turns the update on; the comparison is case-sensitive, so
            // "s" or " S" leave it off.
            atualizaRelDesc = ParametrosGerais.getConstante(ATUALIZA_REL_DESC).getDescricao().equals("S");
        }
        catch (Throwable e) 
        {
            // Throwable is caught, so errors as well as exceptions while reading the parameter,
            // such as a missing constant, fall back to off instead of failing class loading.
            atualizaRelDesc = false;
        }

        // inicializar o buffer de atu desc soh se necessario
    	if(atualizaRelDesc)
    	{
        	try 
        	{
                // If creating the queue fails, bufferAtuDesc stays null and the thread is not
                // started; atualizaRelMercDesc checks for null, so descriptions are then not
                // queued even though the switch is on.
                bufferAtuDesc = new PersistentMonitorQueue(NOME_DIR_ATU_DESC_REL, 60000L);
    			
                // The worker thread gets the same queue instance that atualizaRelMercDesc inserts
                // into, and is started once per class load.
                new ThreadAtualizaDescProd(bufferAtuDesc, 2).start();
        	} 
            catch (Exception e) 
            {
                // A failure here is only printed to standard output; class loading continues.
                System.out
                        .println(new StringBuffer("MontaMercadologico")
                                .append("::static block::")
                                .append("EXCECAO NA INICIALIZACAO DO BUFFER DE DESCRICOES DE MERCADOLOGICOS: ")
                                .append(e).toString());
            }
    	}
    }
    

    /**
     * All six registries are stored as given, with no null check; each operation dereferences only
     * the ones it needs.
     */
    public MontaMercadologico(CadastroMercadologico cadMercadologico,
    				CadastroNivelMercadologico cadNivelMercadologico,
    				CadastroUsuarios cadUsuarios,
    				CadastroFuncoes cadFuncao,
    				CadastroPlanoPagamento cadPlanoPagamento,
                    CadastroCategoriasFiscais cadCategoriaFiscal)
    {
        super();
        this.cadMercadologico = cadMercadologico;
        this.cadNivelMercadologico = cadNivelMercadologico;
        this.cadUsuarios = cadUsuarios;
        this.cadFuncao = cadFuncao;
        this.cadPlanoPagamento = cadPlanoPagamento;
        this.cadCategoriaFiscal = cadCategoriaFiscal;
    }


	/**
	 * Applies to the stored entry only the fields whose getAltera flag is set and returns the
	 * modified object without saving it; atualiza does the saving. It needs a code flagged as
	 * changed (else MR011) and a non-null start date (else MR026).
	 */
	public ObjetoCadastro altera(DadosGerais mercadologico, boolean checaVersao) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente 
	{
		Data dataInicioValidade = null;

		CSIDebug.println("===================MontaMercadologico -> altera -> INICIOZINHO");

        Mercadologico resposta = null;
		MercadologicoExtensivel m = null;
        DadosMercadologico dadosMerc = (DadosMercadologico)mercadologico;
		// The code's getAltera flag gates the whole update, so a payload that does not flag its
		// code is rejected even if other fields are flagged.
		if (dadosMerc.getCodMercadologico() != null && dadosMerc.getCodMercadologico().getAltera()) 
		{
            if (dadosMerc.getDataInicioValidade() != null && dadosMerc.getDataInicioValidade().getValor() != null)
            {
    			dataInicioValidade = dadosMerc.getDataInicioValidade().getValor();
    			try 
    			{
                    // The code is trimmed before the dot check, so surrounding spaces never reach
                    // colocaPontinhos or the lookup key.
                    String codigo = dadosMerc.getCodMercadologico().getValor().trim();
                    // Codigo sem pontos recebe a separacao por nivel
                    if (!verificaPontinhos(codigo))	
                    {
                        try
                        {
                            codigo = colocaPontinhos(codigo);
                        }
                        catch (ExcecaoMercadologicoInvalido e)
                        {
                            // For example, with levels of 2, 2 and 3 digits, "12345" cannot fill
                            // the third level and ends here as MR012.
                            throw new ExcecaoDadoInvalido("MR012");
                        }
                    }
                    
            		// Joga o codigo completo na busca
            		
                    resposta = cadMercadologico.busca(new ChaveString(codigo));
                    // Converte para extensivel quando necessario
                    if (!(resposta instanceof MercadologicoExtensivel))
                    {
                        // A stored entry that is not extensible is replaced by a new
                        // MercadologicoExtensivel built from only its compact description, code,
                        // superior and level; every change below goes to this new object, which is
                        // what gets returned and saved.
                        m = new MercadologicoExtensivel(resposta.getDescricaoCompacta(),resposta.getCodMercadologico(),resposta.getMercadologicoSuperior(),resposta.getNivel());
                    }
                    else
                        m = (MercadologicoExtensivel)resposta;
        
        			// Rejects with MR030 when depoisSemHora reports the supplied start date as
        			// after the start date already on the entry.
        			if (dadosMerc.getDataInicioValidade().getValor().depoisSemHora(m.getDataInicioValidade()))
                    {
                        throw new ExcecaoDadoInvalido("MR030");
                    }
        			// The net effect is that ExcecaoVersaoIncorreta is thrown only when
        			// checaVersao is true and the version numbers differ; with checaVersao false
        			// the block does nothing. The exception is caught below and rethrown as
        			// ExcecaoDadoInvalido.
        			if (! checaVersao || m.getNumeroVersao() != dadosMerc.getNumeroVersao()) 
        			{            
        				if (checaVersao)	
                        {
                            throw new ExcecaoVersaoIncorreta();
                        }
        			}
        			if (dadosMerc.getDescricaoCompleta() != null && dadosMerc.getDescricaoCompleta().getAltera())	
                    {
                        m.setDescricaoCompleta(dadosMerc.getDescricaoCompleta().getValor());
                        // The new full description is queued at once, before atualiza saves the
                        // entry, so the queue can hold a description that is never saved if a
                        // later step throws.
                        atualizaRelMercDesc(m);
                    }
        			if (dadosMerc.getDescricaoCompacta() != null && dadosMerc.getDescricaoCompacta().getAltera()) 
                    {
                        m.setDescricaoCompacta(dadosMerc.getDescricaoCompacta().getValor());
                    }
                    if (dadosMerc.getCategoriaFiscal() != null && dadosMerc.getCategoriaFiscal().getAltera())
                    {
                        // A blank or null category value clears the category; a non-blank value
                        // must exist in the registry, otherwise MR007.
                        if (dadosMerc.getCategoriaFiscal().getValor() != null && !dadosMerc.getCategoriaFiscal().getValor().trim().equals(""))
                        {
                            try
                            {
                                CategoriaFiscal cf = cadCategoriaFiscal.busca(new ChaveString(dadosMerc.getCategoriaFiscal().getValor()));
                                m.setCategoriaFiscal((CategoriaFiscalFrenteLoja)cf);
                            }
                            catch (ExcecaoObjetoInexistente e)
                            {
                                throw new ExcecaoDadoInvalido("MR007");
                            }
                        }
                        else
                        {
                            m.setCategoriaFiscal(null);
                        }
                    }
        			
                    CSIDebug.println("Vai alterar vendedores");
                    
        			// A non-null vendor list replaces the whole set rather than merging with it.
        			// tipoOperacao is only logged, so every listed code is added. A null element
        			// throws MR009 and an empty code throws MR018, leaving the set partly rebuilt
        			// on the object.
        			if (dadosMerc.getVendedores() != null && dadosMerc.getVendedores().getValor() != null) 
        			{			    
        				// Limpa o conjunto de usuarios
        				m.setVendedoresAssociados(new ConjuntoString());
                        
                        Vector usuarios = dadosMerc.getVendedores().getValor();
        				Enumeration enumeration = usuarios.elements();
        				while (enumeration.hasMoreElements()) 
        				{
        				    DadoOpcaoVetor usuario = (DadoOpcaoVetor) enumeration.nextElement();
                            if (usuario == null)
                                throw new ExcecaoDadoInvalido("MR009");
        				    
        				    String codUsuario = usuario.getCodigo();
        				    String tipoOperacao = usuario.getTipoOperacao();
        				    
        				    CSIDebug.println(new StringBuffer("MontaMercadologico :: tipoOpearaco - ").append(tipoOperacao).toString());
        				    CSIDebug.println(new StringBuffer("MontaMercadologico :: codUsuario - ").append(codUsuario).toString());
        				    
        				    if (usuario.getCodigo() == null || usuario.getCodigo().length() == 0)
        			        {
        			            throw new ExcecaoDadoInvalido("MR018");
        			        }
        				    
        				    m.associaMercadologico(codUsuario);
        				}

                        // Associa sempre o usuario de codigo 1 ao mercadologico
        				String chave = "1";
        				// User "1" is added after the list on every replacement, even when the
        				// list is empty, so a replaced set always contains it.
        				m.associaMercadologico(chave);
        			}
                    
                    // Unlike vendors, the visible function set is edited in place, and an empty
                    // set is created and attached only when a change is flagged and none exists
                    // yet.
                    ConjuntoFuncao cf = m.getVisiveis();
        			if (dadosMerc.getVisiveis() != null && dadosMerc.getVisiveis().getAltera()) 
        			{
                        if (cf == null)
                        {
                            cf = new ConjuntoFuncao();
                            m.setVisiveis(cf);
                        }
                        
        			    Vector v = dadosMerc.getVisiveis().getValor();
        			    Enumeration enumeration = v.elements();
        			    while (enumeration.hasMoreElements()) 
        			    {
        					DadoOpcaoVetor dadoFunc = (DadoOpcaoVetor) enumeration.nextElement();
        					if (dadoFunc == null) 
        					{
        						throw new ExcecaoDadoInvalido("MR006");
        					}
        					if (dadoFunc.getCodigo() == null || dadoFunc.getCodigo().trim().length() <= 0) 
        					{
        						throw new ExcecaoDadoInvalido("MR005");
        					}
        					
        					
        				    CSIDebug.println(new StringBuffer("===================MontaMercadologico -> altera -> tipo da OP Funcao:").append(dadoFunc.getTipoOperacao()).toString());
        					// "alteracao" passes both this test and the next, so the function is
        					// first removed and then looked up and added again; removing a code
        					// that is not in the set gives MR010.
        					if (dadoFunc.getTipoOperacao().equals("exclusao") || dadoFunc.getTipoOperacao().equals("alteracao"))
        					{
        					    try
        				    	{
        					        CSIDebug.println("===================MontaMercadologico -> altera -> vai excluir funcao...");
        							m.deletaVisiveis(dadoFunc.getCodigo());
        							CSIDebug.println("===================MontaMercadologico -> altera -> vai excluir funcao...OK");
        					    }
        					    catch (ExcecaoObjetoInexistente ex)
        					    {
        					        throw new ExcecaoDadoInvalido("MR010");
        					    }
        					}
        					// Tipo de operacao vazio eh tratado como inclusao
                            if (dadoFunc.getTipoOperacao() == null || dadoFunc.getTipoOperacao().trim().equals("") || dadoFunc.getTipoOperacao().equals("inclusao") || dadoFunc.getTipoOperacao().equals("alteracao"))
        					{
        					    try
        					    {        					        
            						Funcao fn = cadFuncao.busca(new ChaveString(dadoFunc.getCodigo()));
                                
                                    CSIDebug.println("===================MontaMercadologico -> altera -> vai incluir funcao...");
                                    m.incluiVisiveis(fn);
                                    CSIDebug.println("===================MontaMercadologico -> altera -> vai incluir funcao...OK");
        						}
        					    catch (ExcecaoObjetoInexistente ex)
        					    {
        					        throw new ExcecaoDadoInvalido("MR009");
        					    }
                                catch (ExcecaoObjetoJaExistente ex)
                                {
                                    throw new ExcecaoDadoInvalido("MR023");
                                }
        					}
        				}
        			} 
          
					// Debug output of the function keys and set sizes after the edits; it has no
					// effect on the result.
					CSIDebug.println(new StringBuffer("MontaMercadologico -> atualiza -> Conj. de chaves de funcao do merc:")
                            .append(m.getChavesFuncoes()).toString());
					CSIDebug.println(new StringBuffer("MontaMercadologico -> atualiza -> Tam. do conj. de chaves de funcao do merc:")
                            .append(m.getChavesFuncoes().length()).toString());
                    CSIDebug.println(new StringBuffer("MontaMercadologico -> atualiza -> Tam. do conj. de funcoes do merc:")
                            .append(m.getVisiveis().tamanho()).toString());

        			if (dadosMerc.getMargemTeorica() != null && dadosMerc.getMargemTeorica().getAltera())	
                    {
                        // The margin is copied only when flagged, and the value is taken as given,
                        // null included.
                        m.setMargemTeorica(dadosMerc.getMargemTeorica().getValor());
                    }
                    if (dadosMerc.getIndicaVendaFunc() != null && dadosMerc.getIndicaVendaFunc().getAltera())	
                    {
                        m.setIndVendaFunc(dadosMerc.getIndicaVendaFunc().getValor());
                    }
                    // The last change date is applied only when flagged and non-null; a date the
                    // entry rejects is wrapped in ExcecaoDadoInvalido.
                    if (dadosMerc.getDataUltimaAlteracao() != null && dadosMerc.getDataUltimaAlteracao().getAltera() && dadosMerc.getDataUltimaAlteracao().getValor() != null)
                    {
                        try
                        {
                            m.setDataUltimaAlteracao(dadosMerc.getDataUltimaAlteracao().getValor());
                        
                        }
                        catch (ExcecaoDataInvalida e1)
                        {
                            throw new ExcecaoDadoInvalido(e1);
                        }
                        
                    }
        		} 
    			catch (ExcecaoNivelMercadologicoInvalida e) 
    			{
    				// The level, code and name exceptions are each turned into ExcecaoDadoInvalido
    				// carrying the same error code.
    				throw new ExcecaoDadoInvalido(e.getCodigo());
    			} 
    			catch (ExcecaoCodigoMercadologicoInvalido e) 
    			{
    				throw new ExcecaoDadoInvalido(e.getCodigo());
    			} 
    			catch (ExcecaoNomeMercadologicoInvalido e) 
    			{
    				throw new ExcecaoDadoInvalido(e.getCodigo());
    			} 
    			catch (ExcecaoObjetoInexistente e) 
    			{
    				// Reached when the main lookup finds no entry for the dotted code; a new
    				// exception is thrown, without the original as its cause.
    				throw new ExcecaoObjetoInexistente();
    			} 
                catch (ExcecaoVersaoIncorreta e)
                {
                    throw new ExcecaoDadoInvalido(e); 
                }
                CSIDebug.println("===================MontaMercadologico -> altera -> FIM");
    			// Returns m, which can be the new wrapper rather than the object the registry
    			// returned.
    			return m;
            }
            else
            {
                throw new ExcecaoDadoInvalido("MR026", null, "Data de início de validade nula.");
            }
		} 
		else
		{
			throw new ExcecaoDadoInvalido("MR011");
		}
	}

	public void atualiza(DadosGerais dadosMercadologico, boolean checaVersao) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		// The type check runs first, so the cast inside altera cannot fail on a payload of another
		// type.
		if(! (dadosMercadologico instanceof DadosMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "Mercadologico", null, null);

		Mercadologico mercadologico = (Mercadologico)altera(dadosMercadologico, checaVersao);
		// Only the object returned by altera is saved, so a failure in any altera step leaves the
		// registry unchanged.
		cadMercadologico.atualiza(mercadologico);
	}

	/**
	 * Counts dots and adds one, so "12.34.567" gives 3 and any code without dots, the empty string
	 * included, gives 1; segment lengths are not checked.
	 */
	public int calculaNivel(String codMerc) 
	{
		int nivel = 1;
		int tam = codMerc.length();
		for(int i = 0; i < tam; i++)
			if(codMerc.charAt(i) == '.')
				nivel++;
		return nivel;
	}

	/**
	 * Splits a plain code into dotted segments, taking each level's digit count in order from
	 * level 1. With levels of 2, 2 and 3 digits, "1234567" becomes "12.34.567", and "1234" becomes
	 * "12.34" because levels starting at or past the end are skipped.
	 */
	public String colocaPontinhos(String codMerc) throws ExcecaoMercadologicoInvalido
	{
		CSIDebug.println("#### MontaMercadologico.colocaPontinhos(String) ##INICIO##", 1);
		
		String result = "";
		codMerc = codMerc.trim();
		try 
		{
			// Level keys are assumed to run 1 to qtdeNiveis without gaps; a missing key ends the
			// loop through the ExcecaoObjetoInexistente handler below.
			int qtdeNiveis = cadNivelMercadologico.qtdeNiveis();
			int cont = 0;
			for (int i = 0; i < qtdeNiveis; ++i) 
			{
				CSIDebug.println(new StringBuffer("\tnumero da chave do nivel: ").append(i + 1).toString(), 3);
				NivelMercadologico nivel = cadNivelMercadologico.busca(new ChaveInteira(i + 1));
				int d = nivel.getQtdeDigitosCodigo();
				// Once the code is used up, later levels add nothing, so shorter codes map to
				// higher levels.
				if(cont < codMerc.length())
				{
					// A segment cut short by the end of the code is an error: "12345" with a
					// three-digit third level throws here.
					if(cont + d > codMerc.length())
						throw new ExcecaoMercadologicoInvalido();
					result = new StringBuffer(result).append(codMerc.substring(cont,(cont + d))).append(".").toString();
				}
				// cont advances even for skipped levels; digits left over after the last level are
				// dropped, so "12345678" still gives "12.34.567".
				cont += d;
			}
		}
		catch (ExcecaoErroCAD e) 
		{
			// Registry failures are only printed, and the segments built before the failure are
			// returned as the result.
			e.printStackTrace();
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			e.printStackTrace();
		}
		// Each segment is appended with a trailing dot, so the last one is removed here; an empty
		// result stays empty.
		if( result.length() > 0 && result.charAt(result.length() - 1) == '.')
			result = result.substring(0,result.length() - 1);

		result = result.trim();
		
		CSIDebug.println("#### MontaMercadologico.colocaPontinhos(String) ##FIM##", 1);
		return result;
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido 
	{
		if(! (dado instanceof DadosMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "Mercadologico", null, null);

		// The key comes from getChave, so a code without dots is normalised the same way as in the
		// other operations.
		ChaveString chaveMercadologico = (ChaveString)getChave(dado);
		return cadMercadologico.consulta(chaveMercadologico);
	}

	/**
	 * Looks up the entry by its dotted code, throwing ExcecaoObjetoInexistente from busca when it
	 * is absent, then refuses deletion while it still has dependants.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido 
	{
		if(! (dado instanceof DadosMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "Mercadologico", null, null);

		String codMerc = ((DadosMercadologico)dado).getCodMercadologico().getValor();
		// A code that fails to split is reported as ExcecaoDadoInvalido wrapping the original
		// exception.
		if(!verificaPontinhos(codMerc))
		{
			try
			{
				codMerc = colocaPontinhos(codMerc);
			}
			catch(ExcecaoMercadologicoInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		ChaveString chaveMercadologico = new ChaveString(codMerc);
		Mercadologico m = cadMercadologico.busca(chaveMercadologico);
		// Checks run in a fixed order: payment plan links (PL49), sub-entries (MR013), products
		// (MR014), commissions (MR015), then campaigns (MR017); the first one found is reported
		// and nothing is removed.
		if (m.getLinkPlanoPagamento() != null && m.getLinkPlanoPagamento().tamanho() > 0 )
            throw new ExcecaoIntegridadeReferencial("PL49");
        else if(m.getSubMercadologicos() != null && (! m.getSubMercadologicos().vazio()))
			throw new ExcecaoIntegridadeReferencial("MR013");
        else if(m.getProdutos() != null && m.getProdutos().tamanho() > 0)
			throw new ExcecaoIntegridadeReferencial("MR014");
		else if(m.getComissoes() != null && (! m.getComissoes().vazio()))
			throw new ExcecaoIntegridadeReferencial("MR015");
		else if(m.getCampanhas() != null && (! m.getCampanhas().vazio()))
			throw new ExcecaoIntegridadeReferencial("MR017");
		// The entry is unlinked from its level's list and its superior's sub-entries before the
		// registry removes it, so if cadMercadologico.exclui then fails, those in-memory links are
		// already gone.
		m.getNivel().getMercadologico().deleta(m.getChave());
		if (m.getMercadologicoSuperior() != null)
            m.getMercadologicoSuperior().getSubMercadologicos().deleta(m.getChave());
		
		cadMercadologico.exclui(chaveMercadologico);
	}

	/**
	 * Builds the dotted lookup key; a null code value gives TG35 and a code that cannot be split
	 * passes on that exception's own code.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido 
	{
		if(! (dado instanceof DadosMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "Mercadologico", null, null);

		ChaveString chaveMercadologico = null;
		if(((DadosMercadologico)dado).getCodMercadologico().getValor() != null) 
		{
			String cod = ((DadosMercadologico)dado).getCodMercadologico().getValor();
			if(!verificaPontinhos(cod))
			{
				try
				{
					cod = colocaPontinhos(cod);
				}
				catch(ExcecaoMercadologicoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
			}
			chaveMercadologico = new ChaveString(cod);
            return chaveMercadologico;
		} 
        else 
			throw new ExcecaoDadoInvalido("TG35");
	}

	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente 
	{
		if(! (dado instanceof DadosMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "Mercadologico", null, null);

		// monta builds and validates the whole object and resolves its references; only then is it
		// handed to the registry.
		Mercadologico merc = (Mercadologico)monta(dado);
		cadMercadologico.inclui(merc);
	}

	public static void main(String[] args) 
    {
	}

	/**
	 * Builds a new MercadologicoExtensivel from the payload without saving it. It needs a code
	 * (else MR011), a start date (else MR025) and a compact description (else MR002). The cast on
	 * the first line assumes the caller has already checked the type, as inclui does.
	 */
	public ObjetoCadastro monta(DadosGerais elemento) throws ExcecaoDadoInvalido, ExcecaoErroCAD 
    {
		DadosMercadologico dado = (DadosMercadologico)elemento;
        MercadologicoExtensivel ms = null;
        MercadologicoExtensivel m = null;
        String nomeMerc = null;
        String codMerc = null;
        Data dataInicioValidade = null;
        
		if (dado.getCodMercadologico() != null && dado.getCodMercadologico().getValor() != null) 
		{
		    codMerc = dado.getCodMercadologico().getValor().trim();
            if (dado.getDataInicioValidade() != null && dado.getDataInicioValidade().getValor() != null)
            {
                dataInicioValidade = dado.getDataInicioValidade().getValor();
    			
    			// Codigo sem pontos recebe a separacao por nivel
                if (! verificaPontinhos(codMerc))	{
                    try{
                        codMerc = colocaPontinhos(codMerc);	
                        DadoString aux = dado.getCodMercadologico();
                        // The dotted code is written back into the payload, so the caller's
                        // DadosMercadologico holds the normalised code afterwards.
                        aux.setValor(codMerc);
                        dado.setCodMercadologico(aux);
                    }
                    catch(ExcecaoMercadologicoInvalido e)
                    {
                        throw new ExcecaoDadoInvalido("MR012");
                    }
                }
    			NivelMercadologico n;
                // The level comes from the dot count of the normalised code; a code that maps to
                // an undefined level gives NM18.
                int nivelCalculado = calculaNivel(codMerc);

                // Usa o nivel informado apenas se coincidir com o calculado pelo codigo
                if (dado.getCodNivel() >= 0 && dado.getCodNivel() == nivelCalculado)
                {
                    try
                    {
                        n = cadNivelMercadologico.busca(new ChaveInteira(dado.getCodNivel()));
                    }
                    catch(ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoDadoInvalido("NM18");
                    }
                }
                else
                {
                    try
                    {
                        n = cadNivelMercadologico.busca(new ChaveInteira(nivelCalculado));
                    }
                    catch(ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoDadoInvalido("NM18");
                    }
                }
                // Sem superior informado e fora do nivel 1, deriva o superior do proprio codigo
                
                if (dado.getMercadologicoSuperior() == null || dado.getMercadologicoSuperior().getValor() == null)
                {
                    // Only entries outside level 1 get a superior derived from their own code; a
                    // level-1 entry with no superior stays top level.
                    if (n.getOrdemNivel() != 1)
                    {
                        DadoString s = new DadoString();
                        int k = n.getQtdeDigitosCodigo();
                        int l = codMerc.trim().length();
                        // Removes the last segment and its dot: with a three-digit last level,
                        // "12.34.567" has length 9, and substring(0, 9 - 3 - 1) gives "12.34".
                        String t = codMerc.substring(0, (l - k - 1));
                        s.setValor(t);
                        dado.setMercadologicoSuperior(s);
                    }
                }
                
    			if (dado.getMercadologicoSuperior() != null && dado.getMercadologicoSuperior().getValor() != null) 
    			{
    			    String codSuperior = dado.getMercadologicoSuperior().getValor();
    			    // A superior given without dots is split the same way and written back into
    			    // the payload.
    			    if (! verificaPontinhos(codSuperior))	
                    {
                        try
                        {
                            codSuperior = colocaPontinhos(codSuperior);
                            DadoString aux2 = dado.getMercadologicoSuperior();
                            aux2.setValor(codSuperior);
                            dado.setMercadologicoSuperior(aux2);
                        }
                        catch (ExcecaoMercadologicoInvalido e)
                        {
                            throw new ExcecaoDadoInvalido("MR012");
                        }
                    }
    			    
    				// The superior must already exist (else MR001), and the registry result is
    				// cast to MercadologicoExtensivel.
    				try 
    				{
    					// Tem que ser extensivel
    					ms = (MercadologicoExtensivel)cadMercadologico.busca(new ChaveString(codSuperior));
    				} 
                    catch (ExcecaoObjetoInexistente e) 
                    {
    					throw new ExcecaoDadoInvalido("MR001");
    				}
    			}
    			else 
    			{
    				// A null superior marks a top-level entry.
    				ms = null;
    			}
    			if (dado.getDescricaoCompacta() != null && dado.getDescricaoCompacta().getValor() != null) 
                {
    				nomeMerc = dado.getDescricaoCompacta().getValor();
                    // The employee sale flag defaults to false when the payload leaves it out.
                    boolean indVendaFuncionario = false;
                    if (dado.getIndicaVendaFunc() != null)
                        indVendaFuncionario = dado.getIndicaVendaFunc().getValor();
    				// The constructor validates name, code and level; its exceptions are passed on
    				// as ExcecaoDadoInvalido carrying their own codes.
    				try 
    				{
    					// Usa o m extensivel
    					m = new MercadologicoExtensivel(nomeMerc, codMerc, ms, n, indVendaFuncionario);
    				} 
                    catch (ExcecaoNomeMercadologicoInvalido e) 
                    {
    					throw new ExcecaoDadoInvalido(e.getCodigo());
    				} 
                    catch (ExcecaoCodigoMercadologicoInvalido e) 
                    {
    					throw new ExcecaoDadoInvalido(e.getCodigo());
    				} 
                    catch (ExcecaoNivelMercadologicoInvalida e) 
                    {
    					throw new ExcecaoDadoInvalido(e.getCodigo());
    				}
    				
    				// A blank or missing full description falls back to the compact one; either
    				// way the code and description pair is queued during monta, before inclui
    				// saves the entry.
    				if (dado.getDescricaoCompleta() != null && dado.getDescricaoCompleta().getValor() != null && dado.getDescricaoCompleta().getValor().trim().length()>0) {
    					m.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
                        atualizaRelMercDesc(m);
                    } else {
    					m.setDescricaoCompleta(m.getDescricaoCompacta());
                        atualizaRelMercDesc(m);
                    }

    				try {
                        // The start date has already been checked as non-null; a date the entry
                        // rejects is wrapped in ExcecaoDadoInvalido.
                        m.setDataInicioValidade(dataInicioValidade);
                    }
                    catch (ExcecaoDataInvalida e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
    				
                    // If the category field is absent, nothing is set; if it is present but blank,
                    // the category is set to null; a non-blank unknown code gives MR007.
                    if (dado.getCategoriaFiscal() != null)
                    {
                        if (dado.getCategoriaFiscal().getValor() != null && !dado.getCategoriaFiscal().getValor().trim().equals(""))
                        {
                            try
                            {
                                CategoriaFiscal f = cadCategoriaFiscal.busca(new ChaveString(dado.getCategoriaFiscal().getValor()));
                                m.setCategoriaFiscal((CategoriaFiscalFrenteLoja)f);
                            }
                            catch (ExcecaoObjetoInexistente e)
                            {
                                throw new ExcecaoDadoInvalido("MR007");
                            }
                        }
                        else
                        {
                            m.setCategoriaFiscal(null);
                        }
                    }
					
                    // Unlike altera, vendors here are added to whatever the constructor set up,
                    // and empty codes are skipped rather than rejected.
                    if (dado.getVendedores() != null && dado.getVendedores().getValor() != null) 
					{
	                    Vector usuarios = dado.getVendedores().getValor();
	                    Enumeration enumeration = usuarios.elements();
	                    while (enumeration.hasMoreElements()) 
	                    {
	                        DadoOpcaoVetor usuario = (DadoOpcaoVetor) enumeration.nextElement();
	                        String codigo = usuario.getCodigo();
	                        if (codigo != null && ! codigo.equalsIgnoreCase(""))
	                            m.associaMercadologico(codigo);
	                    }
	                    // Associa o usuario de codigo 1 se ele ainda nao estiver associado
	                    String chave = "1";
	    				// User "1" is added only inside this branch and only if not already
	    				// present, so a payload without a vendor list adds no one here.
	    				if (m.getVendedoresAssociados() != null && ! m.getVendedoresAssociados().consulta(chave))	
	                        m.associaMercadologico(chave);
					} 
	    				
	    		    // Every listed function is added and tipoOperacao is ignored; an unknown code
	    		    // gives MR010 and a code listed twice gives MR023 with the original exception
	    		    // attached.
	    		    if (dado.getVisiveis() != null && dado.getVisiveis().getValor() != null) 
	    			{
	                    if (m.getVisiveis() == null)
	                        m.setVisiveis(new ConjuntoFuncao());
	    				
	                    Vector v = dado.getVisiveis().getValor();
	    			    Enumeration enumeration = v.elements();
	    			    while (enumeration.hasMoreElements()) 
	    			    {
	                        DadoOpcaoVetor u = (DadoOpcaoVetor) enumeration.nextElement();
	                        if (u == null) 
	                        {
	    						throw new ExcecaoDadoInvalido("MR006");
	    					}
	    					if (u.getCodigo() == null || u.getCodigo().trim().length() <= 0) 
	                        {
	    						throw new ExcecaoDadoInvalido("MR005");
	    					}
                            try
                            {                        
            					Funcao fn = cadFuncao.busca(new ChaveString(u.getCodigo()));
            					
								m.incluiVisiveis(fn);
    					    }
        				    catch (ExcecaoObjetoInexistente ex)
    					    {
    					        throw new ExcecaoDadoInvalido("MR010");
    					    }
                            catch (ExcecaoObjetoJaExistente ex)
                            {
                                throw new ExcecaoDadoInvalido("MR023", ex);
                            }
            			}
					}
					
					if (dado.getMargemTeorica() != null && dado.getMargemTeorica().getValor() != null)	
                    {
                        // The margin is copied only when a non-null value is given.
                        m.setMargemTeorica(dado.getMargemTeorica().getValor());
                    }
    				
    				// Unlike altera, this checks only that the field exists, so its value is
    				// passed to the setter as is, null included.
    				if (dado.getDataUltimaAlteracao() != null)	
                    {
                        try
                        {
                            m.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
                        }
                        catch (ExcecaoDataInvalida e)
                        {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
    				// The object is returned unsaved; the description may already be queued at
    				// this point.
    				return m;
    			} 
                else 
    			{
    				throw new ExcecaoDadoInvalido("MR002");
    			}
            }
            else
            {
                throw new ExcecaoDadoInvalido("MR025", null, "Data de início de validade nula.");
            }
		} 
        else 
		{
			 throw new ExcecaoDadoInvalido("MR011");
		}
	}

    /**
     * True as soon as any dot is found, so "12.34" counts as already formatted and "1234" does
     * not; a single dot anywhere means the code is used as is, with no check on segment lengths.
     */
    public boolean verificaPontinhos(String codMerc) 
    {
        boolean achou = false;
        int tam = codMerc.length();
        for(int i = 0; i < tam; i++)
            if(codMerc.charAt(i) == '.') {
                achou = true;
                break;
            }
        return achou;
    }
        
    /**
     * Maps an operation number to one fixed TipoTransacaoBanco: operations 1, 2 and 3 get (100,
     * 7), while 4, 6, 1005, 1006 and 1007 get (100, 6). The payload argument is not read.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado ) throws ExcecaoParametroInvalido
    {
        TipoTransacaoBanco[] retorno;

        switch (operacao)
        {
            case 1:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100, 7);
                break;
            case 2:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100, 7);
                break;
            case 3:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100, 7);
                break;
            case 4:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100, 6);
                break;
            case 6:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100, 6);
                break;
            case 1005:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100, 6);
                break;
            case 1006:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100, 6);
                break;
            case 1007:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(100, 6);
                break;
            default:
                // Any other operation number, 5 included, is rejected.
                throw new ExcecaoParametroInvalido();
        }
        return retorno;
    }

    /**
     * Coloca o codigo e a descricao completa do mercadologico no buffer
     * de atualizacao das descricoes, quando essa atualizacao estiver ativa.
     * Falhas sao apenas registradas.
     *
     * @param mercadologico
     */
    private void atualizaRelMercDesc(Mercadologico mercadologico)
    {
        // Both checks are needed: the switch can be on while the queue failed to start in the
        // static block.
        if (atualizaRelDesc && bufferAtuDesc != null)
        {
            try
            {
                String[] codDesc = new String[2];
                // The pair is keyed by getChaveString, the entry's own key string, and not by the
                // payload's code field.
                codDesc[0] = mercadologico.getChaveString();
                codDesc[1] = mercadologico.getDescricaoCompleta();
                bufferAtuDesc.insert(codDesc);
            }
            catch (Exception e)
            {
                // Failures to queue are only logged, so the caller's insert or update goes on
                // without the description pair.
                CSIDebug.println("MontaMercadologico::atualizaRelMercDesc() - ERRO NA ATUALIZACAO");
                CSIDebug.println(e);
                e.printStackTrace();
            }
        }
    }
}
