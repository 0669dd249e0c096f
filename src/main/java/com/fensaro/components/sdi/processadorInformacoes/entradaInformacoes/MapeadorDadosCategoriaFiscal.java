/*
 * Builds a tax-category record from the fields of one SDI input line. entrada loads six mix codes
 * from ConfiguracoesEntradaSDI on its first use and keeps them on the instance between calls. It
 * then records a numeric batch operation from the operation subtype and collects the code,
 * percentage and fiscal figure from the mapped fields, plus an optional type field. Finally it
 * picks the ICMS, IPI, ISS, IPMF, COFINS or PIS record by comparing the chosen type with the
 * loaded codes. Callers read getOperacao and getTipoCadastro after entrada, because entrada sets
 * both as side effects.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadoPercentualImposto;
import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.info.tributos.DadosCategoriaFiscalCofins;
import com.fensaro.info.tributos.DadosCategoriaFiscalICMS;
import com.fensaro.info.tributos.DadosCategoriaFiscalIPI;
import com.fensaro.info.tributos.DadosCategoriaFiscalIPMF;
import com.fensaro.info.tributos.DadosCategoriaFiscalISS;
import com.fensaro.info.tributos.DadosCategoriaFiscalPIS;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Classe para representação do objeto DadosCategoriaFiscal.
 */
public class MapeadorDadosCategoriaFiscal {
	
	private String CCATEGORIAFISCAL_COD_CATEGORIA_FISCAL;
	private String CCATEGORIAFISCAL_COD_FIGURA;
	private String CCATEGORIAFISCAL_PERCENTUAL_IMPOSTO;
	
	/**
	 * Stays -1 until entrada runs. After that it is 1 for inclusion, 2 for exclusion, 3 for
	 * alteration, or 5 for inclusion-or-alteration and any other operation type.
	 */
	private int tipoOperacao = -1;
	private int tipoCadastro = 12;
	
	/**
	 * Guards the one-time load of the six mix codes below; it is set only after all six lookups
	 * succeed.
	 */
	private boolean inicializouCamposTipo = false;
	/**
	 * Configured mix codes, compared case-insensitively with the type field to choose the concrete
	 * category class; each is null until the first entrada call.
	 */
	private String valorCodigoMixICMS = null;
	private String valorCodigoMixIPI = null;
	private String valorCodigoMixISS = null;
	private String valorCodigoMixIPMF = null;
	private String valorCodigoMixCOFINS = null;
	private String valorCodigoMixPIS = null;
	
	/**
	 * Keys passed to ConfiguracoesEntradaSDI.getDescricao to obtain the mix codes.
	 */
	private final static String COD_MIX_ICMS = "COD_MIX_ICMS";
	private final static String COD_MIX_IPI = "COD_MIX_IPI";
	private final static String COD_MIX_ISS = "COD_MIX_ISS";
	private final static String COD_MIX_IPMF = "COD_MIX_IPMF";
	private final static String COD_MIX_COFINS = "COD_MIX_COFINS";
	private final static String COD_MIX_PIS = "COD_MIX_PIS";
	
    public MapeadorDadosCategoriaFiscal() {
	}
	
    
    /**
	 * Ao definir o código da categoria fiscal, tem como efeito colateral definir a operação
	 * a ser realizada neste cadastro.
	 */
	public DadosGerais entrada(CampoArquivo[] listaCampos, OperacaoCadastroSDI oper) throws SDIConsistencyException {
		CSIDebug.println("#### MapeadorDadosCategoriaFiscal.entrada() ##INICIO##");

		DadosCategoriaFiscal dadoCategoriaFiscal = null;
		DadoString codigo = new DadoString();
		DadoPercentualImposto percentual = null;
		DadoVetor figurasFiscais = new DadoVetor();
		
        // A failed configuration lookup becomes an SDIConsistencyException. The flag stays false,
        // so the next call tries the load again.
        if (!inicializouCamposTipo){
            try{
                this.inicializaCamposTipo();
                CSIDebug.println("\tpassou da inicializacao na primeira vez");
            } catch (ExcecaoObjetoInexistente e){
                throw new SDIConsistencyException();
            }
        }
        CSIDebug.println("\tpassou da inicializacao dos campos tipos");
		// Starts as the ICMS mix code and is not reassigned later. So the comparison below matches
		// whenever that code is non-null, and then the type field, if present, decides the
		// category.
		String tipoCatFiscalPeloMapeamento = this.valorCodigoMixICMS;
		String tipoCatFiscal = null;
        
        // These defaults are kept when oper is an OperacaoInclusaoAlteracaoSDI, another subtype,
        // or null, since instanceof is false for null.
        String operacao = "inclusao";
        int operacaoLote = 5;
		// identifica o tipo de operação que será realizada
		// que pode ser uma operação de alteração, exclusão ou inclusão
		if (oper instanceof OperacaoInclusaoSDI) {
		    operacao = "inclusao";
		    operacaoLote = 1;
		} else if (oper instanceof OperacaoAlteracaoSDI) {
		    // Alteration keeps the string "inclusao", which is what each fiscal figure's
		    // DadoOpcaoVetor receives, while the batch code becomes 3.
		    operacao = "inclusao";
		    operacaoLote = 3;
		} else if (oper instanceof OperacaoExclusaoSDI) {
		    operacao = "exclusao";
		    operacaoLote = 2;
		} else if (oper instanceof OperacaoInclusaoAlteracaoSDI) {
		    // mantém os valores padrão
		}
		this.setOperacao(operacaoLote);
        CSIDebug.println("\ta operacao é: "+operacao);
		
		// Uses only CampoTipo fields and CampoClasse fields whose mapearCampo() is true. A
		// repeated field overwrites the earlier one, so the last code, percentage, figure or type
		// read wins.
		for (int i = 0; i < listaCampos.length; i++) {
            CSIDebug.println("\testou lendo o campo de número:"+((int)(i+1)));
			if (listaCampos[i] instanceof CampoClasse){
				
				CampoClasse cc = (CampoClasse)listaCampos[i];
                String nomeMascara = cc.getMascaraAtributo().getNome();
                CSIDebug.println("\tnomeMascara = "+ nomeMascara);
				if (cc.mapearCampo()){
                    
                    if(nomeMascara.equals("CCATEGORIAFISCAL_COD_CATEGORIA_FISCAL")){
                        CSIDebug.println("\tCCATEGORIAFISCAL_COD_CATEGORIA_FISCAL");
                        CSIDebug.println("\tLido do arquivo = " + ((CampoString)cc).getValor());
         				// The code is trimmed, and this same DadoString is later attached to
         				// whichever category is built.
         				codigo.setValor(((CampoString)cc).getValor().trim());
     
                    } else if(nomeMascara.equals("CCATEGORIAFISCAL_PERCENTUAL_IMPOSTO")){
                        // A mask with this name must belong to a CampoNumerico, or the cast throws
                        // ClassCastException. The percentage stays null when no such field
                        // appears.
                        PercentualImposto percentualTemp = new PercentualImposto(((CampoNumerico)cc).getValor());
                        percentual = new DadoPercentualImposto();
                        percentual.setValor(percentualTemp);

                    } else if(nomeMascara.equals("CCATEGORIAFISCAL_COD_FIGURA")){
                        // Each figure field replaces the vector with a new one that holds a single
                        // entry, so only the last figure field read ends up in figurasFiscais.
                        Vector valor = new Vector();
                        DadoOpcaoVetor dadoOpcaoVetor = new DadoOpcaoVetor();
                        dadoOpcaoVetor.setCodigo(((CampoString)cc).getValor().trim());
                        ((DadoOpcaoVetorGeral) dadoOpcaoVetor).setTipoOperacao(operacao);
                        valor.addElement(dadoOpcaoVetor);
                        figurasFiscais.setValor(valor);
				    }	
                }
			}
            // o campo tipo é usado para recuperar o código do mix da categoria
            else if (listaCampos[i] instanceof CampoTipo) {
                CampoTipo cc = (CampoTipo) listaCampos[i];
                // The raw type value is not trimmed, unlike the code and figure values.
                tipoCatFiscal = cc.getValor();
			}
		}

		// Sets the registration type to 12 again, the same value the field starts with.
		this.setTipoCadastro(12);

        
        CSIDebug.println("\ttipoCatFiscalPeloMapeamento = "+tipoCatFiscalPeloMapeamento);
        CSIDebug.println("\ttipoCatFiscal = "+tipoCatFiscal);
        
        // campo tipo é usado para determinar exatamente o tipo mix da categoria
        CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> valida o código mix da categoria fiscal");
        String tipoCatFiscalFinal = null;
        // When the mapped type is the ICMS default, any type value is accepted and used as is, and
        // with no type field the ICMS code is used. Example: a line with no CampoTipo gives
        // tipoCatFiscalFinal equal to the ICMS code, so an ICMS record is built.
        if(tipoCatFiscalPeloMapeamento.equalsIgnoreCase(this.valorCodigoMixICMS)){
            CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> tipo da categoria pelo mapeamento igual a default");
            // qualquer valor é possível no campo tipo
            if (tipoCatFiscal != null){
                CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> tem campo tipo, usa campo tipo");
                tipoCatFiscalFinal = tipoCatFiscal;
            } else {
                CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> não tem campo tipo, usa o valor default mesmo");
                tipoCatFiscalFinal = tipoCatFiscalPeloMapeamento;
            }
        } else {
            // Otherwise the type field must match the mapped type, ignoring case. A missing type
            // field (null) also fails the comparison and leads to the throw.
            CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> categoria pelo mapeamento nao eh igual a default");
            // caso contrário, o valor no campo tipo deve ser igual para ser consistente
            if (!tipoCatFiscalPeloMapeamento.equalsIgnoreCase(tipoCatFiscal)){
                CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> inconsistente");
                throw new SDIConsistencyException();
            } else {
                CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> consistente");
                tipoCatFiscalFinal = tipoCatFiscalPeloMapeamento;
            }
        }         

        CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> determina a categoria pelo codigo mix validado");
        // Codes are checked in the order ICMS, COFINS, IPI, IPMF, ISS, PIS, and the first
        // case-insensitive match wins. ICMS, IPI and ISS receive the code and fiscal figures;
        // COFINS, IPMF and PIS receive the code and percentage. If the type matches no configured
        // code, the method returns null. Example: if the type field reads "p", the PIS code is "P"
        // and no earlier code matches, a DadosCategoriaFiscalPIS is returned.
        if (tipoCatFiscalFinal.equalsIgnoreCase(this.valorCodigoMixICMS)){
            CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====>  ICMS");
            dadoCategoriaFiscal = new DadosCategoriaFiscalICMS();
			((DadosCategoriaFiscalICMS)dadoCategoriaFiscal).setCodigo(codigo);
			((DadosCategoriaFiscalICMS)dadoCategoriaFiscal).setFigurasFiscais(figurasFiscais);

        } else if (tipoCatFiscalFinal.equalsIgnoreCase(this.valorCodigoMixCOFINS)){
           
            CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> COFINS");
			dadoCategoriaFiscal = new DadosCategoriaFiscalCofins();	
			((DadosCategoriaFiscalCofins)dadoCategoriaFiscal).setCodigo(codigo);
			((DadosCategoriaFiscalCofins)dadoCategoriaFiscal).setPercentual(percentual);
        
        } else if (tipoCatFiscalFinal.equalsIgnoreCase(this.valorCodigoMixIPI)){
        
            CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> IPI");
			dadoCategoriaFiscal = new DadosCategoriaFiscalIPI();
			((DadosCategoriaFiscalIPI)dadoCategoriaFiscal).setCodigo(codigo);
			((DadosCategoriaFiscalIPI)dadoCategoriaFiscal).setFigurasFiscais(figurasFiscais);
        
        } else if (tipoCatFiscalFinal.equalsIgnoreCase(this.valorCodigoMixIPMF)){
        
            CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> IPMF");
			dadoCategoriaFiscal = new DadosCategoriaFiscalIPMF();
			((DadosCategoriaFiscalIPMF)dadoCategoriaFiscal).setCodigo(codigo);
			((DadosCategoriaFiscalIPMF)dadoCategoriaFiscal).setPercentual(percentual);
        
        } else if (tipoCatFiscalFinal.equalsIgnoreCase(this.valorCodigoMixISS)){
        
            CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> ISS");
			dadoCategoriaFiscal = new DadosCategoriaFiscalISS();
			((DadosCategoriaFiscalISS)dadoCategoriaFiscal).setCodigo(codigo);
			((DadosCategoriaFiscalISS)dadoCategoriaFiscal).setFigurasFiscais(figurasFiscais);
        
        } else if (tipoCatFiscalFinal.equalsIgnoreCase(this.valorCodigoMixPIS)){
        
            CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() =====> PIS");
			dadoCategoriaFiscal = new DadosCategoriaFiscalPIS();
			((DadosCategoriaFiscalPIS)dadoCategoriaFiscal).setCodigo(codigo);
			((DadosCategoriaFiscalPIS)dadoCategoriaFiscal).setPercentual(percentual);
        
        }
		
		CSIDebug.println("## MapeadorDadosCategoriaFiscal.entrada() ##FIM##");
		return dadoCategoriaFiscal;
	}


	/**
	 * Returns the batch operation code set by the last entrada call, or -1 before any call.
	 */
	public int getOperacao() {
		return tipoOperacao;
	}

	
	/**
	 * Returns 12 for this mapper; entrada sets that value and nothing else in the class changes
	 * it.
	 */
	public int getTipoCadastro() {
		return tipoCadastro;
	}
    
    
    /**
     * Any lookup may throw ExcecaoObjetoInexistente. Fields assigned before the failing lookup
     * keep their new values, but the flag is set only at the end, so a later call reloads all six.
     */
    private void inicializaCamposTipo() throws ExcecaoObjetoInexistente{
        this.valorCodigoMixICMS = ConfiguracoesEntradaSDI.getDescricao(COD_MIX_ICMS);
        this.valorCodigoMixIPI = ConfiguracoesEntradaSDI.getDescricao(COD_MIX_IPI);
        this.valorCodigoMixISS = ConfiguracoesEntradaSDI.getDescricao(COD_MIX_ISS);
        this.valorCodigoMixIPMF = ConfiguracoesEntradaSDI.getDescricao(COD_MIX_IPMF);
        this.valorCodigoMixCOFINS = ConfiguracoesEntradaSDI.getDescricao(COD_MIX_COFINS);
        this.valorCodigoMixPIS = ConfiguracoesEntradaSDI.getDescricao(COD_MIX_PIS);
        inicializouCamposTipo = true;
    }

	private void setOperacao(int novaOperacao) {
		this.tipoOperacao = novaOperacao;
	}

	private void setTipoCadastro(int novoCadastro) {
		this.tipoCadastro = novoCadastro;
	}

	
}
