/*
 * Turns one RestricoesCheque (a cheque restriction record) into fixed-layout output lines, one
 * string per DetalheSDI. For each detail, a first pass fills the CampoClasse fields named for
 * CPF/CGC and status, and copies each field's value into any checksum field with the same external
 * name. A second pass then joins the values of all the fields, in order, into the line, with the
 * operation field written according to the requested operation code. The second pass depends on
 * the values set by the first.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

/**
 * Holds no state, and each call works only on its arguments.
 */
public class MapeadorDadosSaidaListaNegra
{
    /**
     * These are compared with the attribute-mask name of each CampoClasse. Fields with other names
     * are left unchanged.
     */
    private static final String CRESTCHEQUE_CPFCGC = "CRESTCHEQUE_CPFCGC";
    private static final String CRESTCHEQUE_STATUS = "CRESTCHEQUE_STATUS";
    
    public MapeadorDadosSaidaListaNegra() {}
    
    /**
     * Returns one string per detail, in the same order, and an empty detalhes gives an empty
     * array. The field objects are changed in place. The operacao codes 1, 2 and 3 select the
     * inclusion, exclusion or alteration value.
     */
    public String[] mapeaDadosSaidaListaNegra(DetalheSDI[] detalhes, RestricoesCheque objeto, int operacao, CampoCheckSum[] camposChSum) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException
    {
        CSIDebug.println("====> mapeaDadosSaidaListaNegra()");
        String resultado[];
        
        resultado = new String[detalhes.length];
                
        CSIDebug.println("====> para todos os " +
                detalhes.length +
                " detalhes...");
        for (int i=0; i<detalhes.length; i++)
        {
            CSIDebug.println("para todos os objetos CampoArquivo de cada linha de detalhe.");
            CSIDebug.println("====> Numero de objetos CampoArquivo: " + detalhes[i].getListaCampo().length);
        
            for (int j = 0; j<detalhes[i].getListaCampo().length; j++)
            {
                CampoArquivo campo = detalhes[i].getListaCampo()[j];
                CSIDebug.println("====> CampoArquivo[" + j + "]");
                
                try
                {
                    // Only CampoClasse fields receive record data. Constant and operation fields
                    // already carry their values.
                    if (campo instanceof CampoClasse)
                    {
                        CSIDebug.println("====> campo instanceof CampoClasse");
                        
                        String nomeCampo = ((CampoClasse) campo).getMascaraAtributo().getNome();
                        CSIDebug.println("====> nome do campo: " + nomeCampo);
                        
                        // The CPF/CGC text is the code's string form followed directly by its
                        // check digit. A code 123 with check digit 45 gives "12345", and no
                        // separator is added. The status field is filled by a
                        // CampoDeSubstituicaoSDI from the record status.
                        if (nomeCampo.equals(CRESTCHEQUE_CPFCGC))
                        {
                            String codigo = String.valueOf(((Codigo)objeto.getCpfCgc()).getCodigo()) + ((Codigo)objeto.getCpfCgc()).getDigitoVerificador();
                            CSIDebug.println("====> nome do campo: " + codigo);
                            ((CampoTexto) campo).setValor(codigo);
                        }
                        else if (nomeCampo.equals(CRESTCHEQUE_STATUS))
                        {
                        	((CampoDeSubstituicaoSDI) campo).setValor(objeto.getStatus());
                        }
                    }
                }//try --- campo instanceof CampoClasse
                catch(ExcecaoValorCampoInvalido e)
                {
                    CSIDebug.println(e);
                    throw e;
                }
                catch(ExcecaoDadoInvalido e)
                {
                    CSIDebug.println(e);
                    throw e;
                }
                catch(ClassCastException e)
                {
                    CSIDebug.println(e);
                    throw new SDIException("SDIPIE00", e.toString());
                }
                
                //Tratamento dos campos de checksum
                if (camposChSum != null)
                {
                    CSIDebug.println("====> tem " + camposChSum.length + " campo(s) de checksum.");

                    // Every field is checked, including non-CampoClasse ones. A match is cast to
                    // CampoNumericoSimples outside the try, so a non-numeric match throws an
                    // unwrapped ClassCastException.
                    for (int k = 0; k<camposChSum.length; k++)
                    {
                    	CSIDebug.println("====> entrou no for ");
                        CampoArquivo campoCS = camposChSum[k].getCampoArquivo();

                        // Matching is by external name. Because this runs once per detail, a
                        // checksum field gets setValor called once for each line.
                        if (campoCS.getNomeExterno().equals(campo.getNomeExterno()))
                        {
                        	CSIDebug.println("====> entrou no if ");
                        	CSIDebug.println("====>  atribui valorCampo...");
                            camposChSum[k].setValor(((CampoNumericoSimples) campo).getValor());
                        }
                        CSIDebug.println("====>  passou do if");
                    }//for(k)
                    CSIDebug.println("====>  saiu do for");
                }
            }//for(j) --- todos os CampoArquivo
            
            CSIDebug.println("====> inicializa a formacao da String referente ao Mercadologico.");
            // The line text starts empty and grows field by field in layout order.
            String listaNegra = "";
            
            CSIDebug.println("====> para " +
                    "todos os " +
                    detalhes[i].getListaCampo().length +
                    " objetos CampoArquivo de cada linha de detalhe.");
            for (int j = 0; j<detalhes[i].getListaCampo().length; j++)
            {
                CampoArquivo campo = detalhes[i].getListaCampo()[j];
                CSIDebug.println("====> CampoArquivo[" + j + "]");
                
                if (campo instanceof CampoOperacaoSDI)
                {
                    CSIDebug.println("====> campo instanceof CampoOperacao");
                    
                    OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI) campo).getOperacoes();
                    
                    // For codes other than 1 to 3, the operation field adds nothing. In each case
                    // only the first operation of the matching kind is appended.
                    if (operacao == 1)
                    {
                        for (int k = 0; k < operacoes.length; k++)
                        {
                            if (operacoes[k] instanceof OperacaoInclusaoSDI)
                            {
                                listaNegra = listaNegra + ((OperacaoInclusaoSDI) operacoes[k]).getValor();
                                break;
                            }
                        }//for(k)
                    }
                    else if (operacao == 2)
                    {
                        for (int k = 0; k < operacoes.length; k++)
                        {
                            if (operacoes[k] instanceof OperacaoExclusaoSDI)
                            {
                                listaNegra = listaNegra + ((OperacaoExclusaoSDI) operacoes[k]).getValor();
                                break;
                            }
                        }//for(k)
                    }
                    else if (operacao == 3)
                {
                        for (int k = 0; k < operacoes.length; k++)
                {
                            if (operacoes[k] instanceof OperacaoAlteracaoSDI)
                    {
                                listaNegra = listaNegra + ((OperacaoAlteracaoSDI) operacoes[k]).getValor();
                                break;
                            }
                        }//for(k)
                    }
            }
                else if (campo instanceof CampoConstante)
            {
                    listaNegra = listaNegra + ((CampoConstante) campo).getValor();
            }
                else
            {
                    // This layout has no CampoTipo branch, so any field that is not an operation
                    // or a constant must be a CampoClasse. Otherwise the cast throws
                    // ClassCastException.
                    listaNegra = listaNegra + ((CampoClasse) campo).getValorString();
            }
            }//for(j) --- todos os CampoArquivo
            
            resultado[i] = listaNegra;
        }//for(i) --- todos os detalhes
        
        // Entry i corresponds to detalhes[i].
        return resultado;
}
}
