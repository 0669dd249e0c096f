/*
 * Turns a block of ElementoBloco items into EntradaProcessamento entries. Parallel arrays share
 * the index of entradas and record which entries are still active and which reported a backup. A
 * caller fetches the active entries, hands them to a processing step, and passes the result array
 * back into one of the processa methods. Those methods walk the active entries in order and pair
 * each one with the next result, so the result array must match the order and length of the array
 * last returned. Failed results become InformeExcecao records in infoExcecao and deactivate their
 * entry for every later step; getEntradasInsercao numbers the active entries, and
 * mapeiaBancoEntradas groups them by database name.
 */
package com.fensaro.services.gerenciadorEntradasBloco.impl;

import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.gerenciadorEntradas.identificadorLojas.ResultadoIdentificacao;
import com.fensaro.services.gerenciadorEntradasBloco.ElementoBloco;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;
import java.util.Vector;

public class EntradasBloco
{

    /**
     * Built from the non-null block elements, in block order; a position here is the index also
     * used by realizaProcessamento and temBackup.
     */
    private EntradaProcessamento[] entradas;
    /**
     * True while the entry at that index has had no failed result; the code only ever sets it to
     * false, never back to true.
     */
    private boolean[] realizaProcessamento;
    /**
     * Set when a successful result reports a backup; mapeiaBancoEntradas reads it for operation 5.
     */
    private boolean[] temBackup;
    private Vector   infoExcecao = new Vector();
    /**
     * Next number handed out by getEntradasInsercao; each entry it numbers advances it by one.
     */
    private long   numeroEntrada = 0;

    
    /**
     * Null elements are dropped, so entradas can be shorter than bloco; the last constructor
     * argument is !diaCorrente, so a current-day element starts with its backup flag false, and
     * mapeiaBancoEntradas inverts it back.
     */
    public EntradasBloco(ElementoBloco[] bloco) {
        
        CSIDebug.println("EntradasBloco -> EntradasBloco -> inicio");
        Vector ent = new Vector();
        for (int i = 0; i < bloco.length; i++)
            if (bloco[i] != null)
            {
                int operacao = bloco[i].getTipoOperacao();
                int cadastro = bloco[i].getTipoCadastro();
                DadosGerais dado = bloco[i].getDado();
                boolean controlaVersao = bloco[i].getControlaVersao();
                boolean diaCorrente = bloco[i].getDiaCorrente();
                EntradaProcessamento entrada = new EntradaProcessamento(operacao,cadastro,dado,controlaVersao,!diaCorrente);
                ent.add(entrada);
            }
        this.entradas = new EntradaProcessamento[ent.size()];
        this.realizaProcessamento = new boolean[ent.size()];
        this.temBackup = new boolean[ent.size()];
        // Copies the Vector into the arrays and starts every entry active with no backup.
        for(int i = 0; i < ent.size(); i++ )
        {
            this.entradas[i] = (EntradaProcessamento) ent.elementAt(i);
            this.realizaProcessamento[i] = true;
            this.temBackup[i] = false;
        }
        CSIDebug.println("EntradasBloco -> EntradasBloco -> fim");

    }

    /**
     * Stamps each active entry with the next number: with numeroEntrada at 100 and three active
     * entries they get 100, 101 and 102 and the field ends at 103, so a second call would give
     * them new numbers.
     */
    public EntradaProcessamento[] getEntradasInsercao()
    {
        CSIDebug.println("EntradasBloco -> getEntradasProcessamento -> inicio",13);
        Vector vtr = new Vector();
        for(int i = 0; i < this.entradas.length; i++)
        {
            CSIDebug.println("EntradasBloco -> getEntradasProcessamento -> realizaProcessamento: " + realizaProcessamento[i],13);
            if(realizaProcessamento[i])
            {
                CSIDebug.println("EntradasBloco -> getEntradasProcessamento -> nentrada antes: " + numeroEntrada,13);
                entradas[i].setNumeroEntrada(numeroEntrada++);
                CSIDebug.println("EntradasBloco -> getEntradasProcessamento -> nentrada depois: " + numeroEntrada,13);
                vtr.add(entradas[i]);
            }
        }
        EntradaProcessamento[] ent = new EntradaProcessamento[vtr.size()];
        for(int i = 0; i < vtr.size(); i++)
            ent[i] = (EntradaProcessamento) vtr.elementAt(i);
        CSIDebug.println("EntradasBloco -> getEntradasProcessamento -> fim",13);
        return ent;
    }

    /**
     * Same selection as getEntradasInsercao, but entry numbers and numeroEntrada are left
     * untouched.
     */
    public EntradaProcessamento[] getEntradasProcessamento()
    {
        CSIDebug.println("EntradasBloco -> getEntradasProcessamento -> inicio",13);
        Vector vtr = new Vector();
        for(int i = 0; i < this.entradas.length; i++)
            if(realizaProcessamento[i])
                vtr.add(entradas[i]);
        EntradaProcessamento[] ent = new EntradaProcessamento[vtr.size()];
        for(int i = 0; i < vtr.size(); i++)
            ent[i] = (EntradaProcessamento) vtr.elementAt(i);
        CSIDebug.println("EntradasBloco -> getEntradasProcessamento -> fim",13);
        return ent;
    }

    /**
     * Returns the field itself, so failures recorded later keep appearing in what a caller already
     * holds.
     */
    public Vector getInfoExcecao()
    {
        return infoExcecao;
    }

    /**
     * Only cadastro affects the result: diaCorrente and bancoCadastro are not read, and the lookup
     * goes through the static getBanco with the code as text.
     */
    private String getNomeBancoEntradas(int cadastro,boolean diaCorrente,MapeamentoBancoCadastro bancoCadastro) {
        Integer chave = new Integer(cadastro);
        String nomeBanco = MapeamentoBancoCadastro.getBanco(chave+"");
        // A mapping result equal to the text "null" means no database for this code and is
        // returned as a Java null.
        if(nomeBanco.equals(null+""))
        	return null;
        else
        	return nomeBanco;
    }

    public long getNumeroEntrada()
    {
        return numeroEntrada;
    }

    /**
     * entradasIns must be the array of active entries in entradas order, because k advances only
     * on active indexes; an entry whose code maps to no database is skipped but still consumes its
     * position.
     */
    public Hashtable mapeiaBancoEntradas(EntradaProcessamento[] entradasIns,MapeamentoBancoCadastro bancoCadastro)
    {
        CSIDebug.println("EntradasBloco -> mapeiaBancoEntradas -> inicio",13);
        int k = 0;
        Hashtable bancoEntrada = new Hashtable();
        for(int i = 0; i < entradas.length; i++)
            if(realizaProcessamento[i])
            {
            	int cadastro = entradasIns[k].getCadastro();
            	int operacao = entradasIns[k].getOperacao();
            	// Recovers the current-day flag from the backup flag set in the constructor; an
            	// operation-2 entry switched to backup by processaResultado now counts as not
            	// current-day.
            	boolean diaCorrente = !entradasIns[k].getRealizaBackup();
                String banco = getNomeBancoEntradas(cadastro,diaCorrente,bancoCadastro);
                if(banco!=null)
                {
	                Vector vt;
	                if(!bancoEntrada.containsKey(banco))
	                    vt = new Vector();
	                else
	                    vt = (Vector) bancoEntrada.get(banco);
	                vt.add(entradasIns[k]);
	                // Putting the vector back is what registers a newly created one; for an
	                // existing key it stores the same object again.
	                bancoEntrada.put(banco,vt);
	                // An operation-5 entry that had a backup and is current-day is appended a
	                // second time, under the name returned by a second lookup.
	                if(operacao == 5 && temBackup[i] && diaCorrente)
	                {
	                	banco = getNomeBancoEntradas(cadastro,!diaCorrente,bancoCadastro);
		                if(!bancoEntrada.containsKey(banco))
		                    vt = new Vector();
		                else
		                    vt = (Vector) bancoEntrada.get(banco);
		                vt.add(entradasIns[k]);
		                bancoEntrada.put(banco,vt);
	                }
                }
                k++;
            }
        CSIDebug.println("EntradasBloco -> mapeiaBancoEntradas -> fim",13);
        return bancoEntrada;
    }

    /**
     * Example: with realizaProcessamento true, false, true, resultado[0] pairs with entry 0 and
     * resultado[1] with entry 2. A successful operation-2 entry gets its backup flag set, and the
     * method ends by numbering the entries still active.
     */
    public EntradaProcessamento[] processaResultado(ResultadoProcessamento[] resultado)
    {
        CSIDebug.println("EntradasBloco -> processaResultado -> inicio",13);
        int k = 0;
        for(int i = 0; i < entradas.length; i++)
            if(realizaProcessamento[i])
            {
                if(resultado[k].getExcecaoGerada() == null)
                {
                    if(resultado[k].getBackup())
                        temBackup[i] = true;
                    if(entradas[i].getOperacao()==2 && !entradas[i].getRealizaBackup())
                        entradas[i].setRealizaBackup(true);
                }
                else
                {
                    // The entry's complement text goes into the report together with the
                    // exception's name, code and details.
                    infoExcecao.add(montaInformeExcecao(resultado[k],entradas[i].getDados().getComplementoErros()));
                    CSIDebug.println("EntradasBloco -> processaResultado -> realiza false",13);
                    realizaProcessamento[i] = false;
                }
                k++;
            }
        EntradaProcessamento[] ent = this.getEntradasInsercao();
        CSIDebug.println("EntradasBloco -> processaResultado -> fim",13);
        return ent;
    }

    /**
     * Pairs results with entries in the same way as processaResultado, but without the operation-2
     * rule and without numbering.
     */
    public EntradaProcessamento[] processaResultadoConsulta(ResultadoProcessamento[] resultado)
    {
        CSIDebug.println("EntradasBloco -> processaResultadoConsulta -> inicio",13);
        int k = 0;
        for(int i = 0; i < entradas.length; i++)
            if(realizaProcessamento[i])
            {
                if(resultado[k].getExcecaoGerada() == null)
                {
                    if(resultado[k].getBackup())
                        temBackup[i] = true;
                }
                else
                {
                    infoExcecao.add(montaInformeExcecao(resultado[k],entradas[i].getDados().getComplementoErros()));
                    CSIDebug.println("EntradasBloco -> processaResultadoConsulta -> realiza false",13);
                    realizaProcessamento[i] = false;
                }
                k++;
            }
        EntradaProcessamento[] entradasProc = this.getEntradasProcessamento();
        CSIDebug.println("EntradasBloco -> processaResultadoConsultaBackup -> fim",13);
        return entradasProc;
    }

    public void setNumeroEntrada(long nEntrada)
    {
        this.numeroEntrada = nEntrada;
    }

    /**
     * A null result leaves the entry unchanged but still advances k; a successful one replaces the
     * stored entry with the one the result returns, so later steps see that version.
     */
    public EntradaProcessamento[] processaResultadoIdentificacao(ResultadoIdentificacao[] resultado)
    {
        CSIDebug.println("EntradasBloco -> processaResultado -> inicio",13);
        int k = 0;
        for(int i = 0; i < entradas.length; i++)
            if(realizaProcessamento[i])
            {
	            if(resultado[k] != null)
	            {	
	                if(resultado[k].getExcecaoGerada() == null)
	                {
	                	entradas[i] = resultado[k].getEntrada();
	                }
	                else
	                {
	                    infoExcecao.add(montaInformeExcecao(resultado[k],entradas[i].getDados().getComplementoErros()));
	                    CSIDebug.println("EntradasBloco -> processaResultadoIdentificacao -> realiza false",13);
	                    realizaProcessamento[i] = false;
	                }
	            }
                k++;
            }
        EntradaProcessamento[] ent = getEntradasProcessamento();
        CSIDebug.println("EntradasBloco -> processaResultado -> fim",13);
        return ent;
    }

    /**
     * Both overloads build the same report from the exception's class name, code and detail lines
     * plus a new Hora; they differ only in the result type.
     */
    private InformeExcecao montaInformeExcecao(ResultadoIdentificacao resultado,String complemento)
    {
        String nomeExcecao = resultado.getExcecaoGerada().getClass().getName();
        String codigoMensagem = resultado.getExcecaoGerada().getCodigo();
        String[] informacoesDetalhe = resultado.getExcecaoGerada().getInformacoesDetalhe();
        Hora hora = new Hora();
        InformeExcecao informe = new InformeExcecao(nomeExcecao,codigoMensagem,informacoesDetalhe,hora,complemento);
        return informe;
    }
    
    private InformeExcecao montaInformeExcecao(ResultadoProcessamento resultado,String complemento)
    {
        String nomeExcecao = resultado.getExcecaoGerada().getClass().getName();
        String codigoMensagem = resultado.getExcecaoGerada().getCodigo();
        String[] informacoesDetalhe = resultado.getExcecaoGerada().getInformacoesDetalhe();
        Hora hora = new Hora();
        InformeExcecao informe = new InformeExcecao(nomeExcecao,codigoMensagem,informacoesDetalhe,hora,complemento);
        return informe;
    }

}
