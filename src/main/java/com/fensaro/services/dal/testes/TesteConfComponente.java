/*
 * Drives the component-configuration data layer (CADComponentes over a CADBancoConfComponente)
 * from the console. Each public helper opens a transaction on the shared banco, calls one cad
 * operation, commits, and prints the outcome through CSIDebug or System.out. Most helpers catch
 * every exception, log it, attempt a rollback and swallow any rollback error, so callers never see
 * a failure. main builds an instance and calls run, which only requests per-store identifiers; the
 * scenario methods testeBasicoCadastro, testeExtraCadastro and testeStatus chain other helpers and
 * are not reached from main.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class TesteConfComponente
{
    public TesteConfComponente() throws Exception
    {

    }
    /**
     * Field initializers run as part of the constructor, so any exception from creating the
     * connection or cad surfaces from new TesteConfComponente(); Java only lets an initializer
     * throw a checked exception when every constructor declares it, as the one above does.
     */
    CADBancoConfComponente banco = new CADBancoConfComponente();
    /**
     * cad is bound to this banco instance, so the begin/commit calls on banco bracket the cad
     * operations that follow them.
     */
    CADComponentes cad = new CADComponentes( banco);

	/**
	 * Read-modify-write split across two transactions: the record is loaded and the first
	 * transaction committed, the object is changed in memory, then written in a second
	 * transaction. Nothing holds the record between the two. If busca returns null, setStatus
	 * throws, and the rollback runs after the first commit; any error it raises is swallowed.
	 */
	public void atualiza( String cod, Status status, String nome)
	{
        try
		{
            banco.beginTransaction( 6);
            ConfComponente ret = cad.busca( new ChaveString( cod));
            banco.commitTransaction();
            ret.setStatus( status);
            ret.setNomeComponente( nome);
            banco.beginTransaction( 7);
            cad.atualiza( ret);
            banco.commitTransaction();
        }
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
	}

	/**
	 * Uses the fixed key "xx" and sets its status to false; exceptions propagate to the caller
	 * with no rollback attempt.
	 */
	public void atualizaStatus() throws Exception
	{
        banco.beginTransaction( 7);
        this.cad.atualizaStatus( new ChaveString( "xx"), false);
        banco.commitTransaction();
	}

	/**
	 * All updates share one transaction, on keys "numero-0" through "numero-(quantidade-1)", the
	 * same keys incluiStatus creates. The elapsed time is divided by 1000 with long integer
	 * division, so it prints whole seconds: 1999 ms prints 1.
	 */
	public void atualizaStatus( int quantidade) throws Exception
	{
        banco.beginTransaction( 7);
        long t1 = System.currentTimeMillis();
	    for ( int i=0; i<quantidade; i++)
        {
            this.cad.atualizaStatus( new ChaveString( "numero-" + i), false);
        }
		long t2 = System.currentTimeMillis();
		CSIDebug.println( "Main -> Tempo Decorrido em atualiza(" + quantidade + ") Tempo: " + (t2-t1) / 1000 );
        banco.commitTransaction();
	}

	public void atualizaStatus( String cod, boolean novoStatus)
	{
        try
		{
            banco.beginTransaction( 7);
			this.cad.atualizaStatus( new ChaveString( cod), novoStatus);
            banco.commitTransaction();
        }
        catch ( Exception e)
        {
            CSIDebug.println( e);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e1)
            {}
        }
	}

	/**
	 * The inner try only logs a failure of atualizaStatusBanco, and the transaction is still
	 * committed afterwards; the outer catch handles failures of begin or commit.
	 */
	public void atualizaStatusBanco( String cod, int bancoComp, String status)
	{
        try
		{
            banco.beginTransaction( 7);
			try
			{
                this.cad.atualizaStatusBanco( new ChaveString( cod), bancoComp, status);
            }
			catch ( Exception e)
			{
                CSIDebug.println( e);
            }
            banco.commitTransaction();
        }
        catch ( Exception e)
        {
            CSIDebug.println( e);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e1)
            {}
        }
	}

	public void backup( String codigo)
	{
        try
		{
            banco.beginTransaction( 7);
            this.cad.backup( new ChaveString( codigo));
            banco.commitTransaction();
            CSIDebug.println( "backup(" + codigo + ")");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
	}

	/**
	 * The transaction is committed before the object is read, so the prints work on the detached
	 * result. getBancoStatus is queried for bank 1 only; a null result makes that print throw,
	 * which reaches the catch and triggers a rollback after the commit.
	 */
	public void busca( String cod)
	{
        try
		{
            banco.beginTransaction( 6);
            ConfComponente grupo = this.cad.busca( new ChaveString( cod));
            banco.commitTransaction();
            CSIDebug.println( "busca(" + cod + ")");
			CSIDebug.println( "-- Status do banco 1: " + grupo.getBancoStatus( 1));
			this.dump( grupo);
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
    }

	/**
	 * Looks up a component by a fixed address string. Unlike busca, dump runs before the commit.
	 * The log label printed is "buscaTodos()", not this method's name.
	 */
	public void buscaConfCompenenteIP()
	{
		try
		{
            banco.beginTransaction( 6);
			ConfComponente componente = this.cad.buscaConfComponenteIP("192.168.1.125");
            this.dump( componente);
            banco.commitTransaction();
            CSIDebug.println( "buscaTodos()");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
        	try
        	{
        		banco.rollbackTransaction();
        	}
            catch ( Exception e)
            {}
        }
	}

	/**
	 * Same as the no-argument overload but with the address supplied by the caller.
	 */
	public void buscaConfCompenenteIP( String ip)
	{
		try
		{
            banco.beginTransaction( 6);
			ConfComponente componente = this.cad.buscaConfComponenteIP(ip);
            this.dump( componente);
            banco.commitTransaction();
            CSIDebug.println( "buscaTodos()");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
        	try
        	{
        		banco.rollbackTransaction();
        	}
            catch ( Exception e)
            {}
        }
	}

	/**
	 * Iterates a raw Collection and casts each element to ConfComponente; an element of another
	 * type would throw ClassCastException into the catch, which only logs.
	 */
	public void buscaDesc( String desc)
	{
        try
		{
            banco.beginTransaction( 6);
			Collection c = this.cad.buscaPorNome( desc, new ParametrosInternacionalizacao());
			Iterator i = c.iterator();
			while ( i.hasNext())
			{
                ConfComponente conf = (ConfComponente)i.next();
                this.dump( conf);
            }
            banco.commitTransaction();
            CSIDebug.println( "BuscaDescricao(" + desc + ")");
		}
        catch ( Exception e)
        {
            CSIDebug.println( e);
        }
	}

	/**
	 * valIni and qtde go to buscaPorLojaNome unchanged. The size is printed before the rows, and
	 * the timing here stays in milliseconds. Both the original and any rollback exception are
	 * printed as stack traces.
	 */
	public void buscaPorLojaNome( String nomeComponente, String codLoja, int valIni, int qtde)
	{
        try
		{
            banco.beginTransaction( 6);
            long t1 = System.currentTimeMillis();
			Collection result = cad.buscaPorLojaNome( nomeComponente, new ChaveString( codLoja), valIni, qtde);
			Iterator results = result.iterator();
			System.out.println( "Main: TeteConfComponente -> buscaPorLojaNome(" + nomeComponente + "," + codLoja + "," + valIni + "," + qtde + ") - quantidade: " + result.size());
			while ( results.hasNext())
			{
				this.dump( (ConfComponente)results.next());
			}
			long t2 = System.currentTimeMillis();
			System.out.println( "Main: TeteConfComponente -> buscaPorLojaNome() tempo=" + (t2-t1));
            banco.commitTransaction();
		}
        catch ( Exception e)
        {
            e.printStackTrace();
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e2)
            {
                e2.printStackTrace();
            }
        }
	}

	/**
	 * One transaction covers every lookup of "numero-i". A missing key makes c null, so
	 * getChaveString throws, and the exception leaves the method without a commit or rollback.
	 * Time is reported in whole seconds.
	 */
	public void buscaStatus( int quantidade) throws Exception
	{
        banco.beginTransaction( 6);
        ConfComponente c;
        long t1 = System.currentTimeMillis();
        for ( int i=0; i<quantidade; i++)
        {
            c = this.cad.busca( new ChaveString( "numero-" + i));
            CSIDebug.println( "Busquei conf com chave = " + c.getChaveString());
        }
        long t2 = System.currentTimeMillis();
        CSIDebug.println( "Main: TeteConfComponente -> buscas(" + quantidade + ") tempo=" + (t2-t1) / 1000 );
        banco.commitTransaction();
	}

	/**
	 * Loads every configuration with the no-argument busca and dumps each one before committing.
	 */
	public void buscaTodos()
	{
        try
		{
            banco.beginTransaction( 6);
            Collection colecao = this.cad.busca();
			Iterator iterator  = colecao.iterator();
			while ( iterator.hasNext())
				this.dump( (ConfComponente)iterator.next());
			banco.commitTransaction();
			CSIDebug.println( "buscaTodos()");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
        	try
        	{
        		banco.rollbackTransaction();
        	}
            catch ( Exception e)
            {}
        }
	}

	/**
	 * Prints the boolean returned by consulta for the key, after committing.
	 */
	public void consulta( String codigo)
	{
        try
		{
            banco.beginTransaction( 6);
            boolean result = this.cad.consulta( new ChaveString( codigo));
            banco.commitTransaction();
            CSIDebug.println( "Consulta(" + codigo + ")=" + result);
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
	}

	/**
	 * Same pattern as consulta, but for consultaBackup.
	 */
	public void consultaBackup( String codigo)
	{
        try
		{
            banco.beginTransaction( 6);
            boolean result = this.cad.consultaBackup( new ChaveString( codigo));
            banco.commitTransaction();
            CSIDebug.println( "ConsultaBackup(" + codigo + ")=" + result);
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
	}

	/**
	 * Prints one line per object; obj must not be null.
	 */
	public void dump( ConfComponente obj)
    {
        System.out.println( "Conf - ch=" + obj.getChaveString() + " nome=" + obj.getNomeComponente() + " loja=" + obj.getCodigoLoja());
    }

	public void exclui( String codigo)
	{
        try
		{
            banco.beginTransaction( 7);
            this.cad.exclui( new ChaveString( codigo));
            banco.commitTransaction();
            CSIDebug.println( "exclui(" + codigo + ")");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
    }

	public void excluiBackup( String codigo)
	{
        try
		{
            banco.beginTransaction( 7);
            this.cad.excluiBackup( new ChaveString( codigo));
            banco.commitTransaction();
            CSIDebug.println( "ExcluiBackup(" + codigo + ")");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
	}

	/**
	 * Opens the transaction with 7, like the writing helpers, although it only reads an identifier
	 * string.
	 */
	public void getCodigoMaximo()
	{
        try
		{
            banco.beginTransaction( 7);
			String res = this.cad.getIdentificador();
            banco.commitTransaction();
            CSIDebug.println( "getCodigoMaximo()=" + res);
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
    }

	/**
	 * The long result is printed to System.out, and failures are printed as stack traces rather
	 * than through CSIDebug.
	 */
	public void getIdentificadorPorLoja( String codLoja)
	{
        try
		{
            banco.beginTransaction( 7);
			long res = this.cad.getIdentificadorPorLoja(new ChaveString( codLoja));
            banco.commitTransaction();
            System.out.println( "getIdentificadorPorLoja(" + codLoja + ")=" + res);
		}
        catch ( Exception e1)
        {
            e1.printStackTrace();
        	try
        	{
        		banco.rollbackTransaction();
        	}
            catch ( Exception e)
            {}
        }
    }

    /**
     * The stored object is built from the literal "PDV", not from cod, which appears only in the
     * log line. Every overload of inclui builds the same ConfComunicacao with a fresh
     * ConjuntoArquivoSistema and the platform file separator.
     */
    public void inclui( String cod)
     {
        try
        {
            banco.beginTransaction( 7);
            ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();
            ConfComunicacao confComunicacao = new ConfComunicacao( 10, 10, 100, "spServer", 5000, "ServidorComponentesSP", "192.168.1.19", 3001, System.getProperty("file.separator"), "p2k", "k2p", "spServer", 21, conjuntoArquivoSistema);
            ConfComponente c = new ConfComponente("PDV");
            c.setConfComunicacao(confComunicacao);
            this.cad.inclui( c);
            banco.commitTransaction();
            CSIDebug.println( "Inclui(" + cod + ")");
        }
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
     }

	/**
	 * Like the one-argument overload, the key comes from "PDV"; status and nome are set on the
	 * object before inclui.
	 */
	public void inclui( String cod, Status status, String nome)
	{
        try
		{
            banco.beginTransaction( 7);
            ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();
            ConfComunicacao confComunicacao = new ConfComunicacao( 10, 10, 100, "spServer", 5000, "ServidorComponentesSP", "192.168.1.19", 3001, System.getProperty("file.separator"), "p2k", "k2p", "spServer", 21, conjuntoArquivoSistema);
            ConfComponente c = new ConfComponente( "PDV");
            c.setConfComunicacao( confComunicacao);
            c.setStatus( status);
            c.setNomeComponente( nome);
            this.cad.inclui( c);
            banco.commitTransaction();
            CSIDebug.println( "Inclui(" + cod + "," + status + ")");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
    }

	/**
	 * Here cod does become the constructor argument. setLoja sits in its own try, so if building
	 * the Loja or CGC fails, only a stack trace is printed and the component is still inserted
	 * with codigoLoja set.
	 */
	public void inclui( String cod, String nome, String codLoja)
	{
        try
		{
            banco.beginTransaction( 7);
            ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();
            ConfComunicacao confComunicacao = new ConfComunicacao( 10, 10, 100, "spServer", 5000, "ServidorComponentesSP", "192.168.1.19", 3001, System.getProperty("file.separator"), "p2k", "k2p", "spServer", 21, conjuntoArquivoSistema);
            ConfComponente c = new ConfComponente( cod);
            c.setConfComunicacao( confComunicacao);
            c.setNomeComponente( nome);
            c.setCodigoLoja( codLoja);
            try
            {
                c.setLoja( new Loja( codLoja, new CGC( "611425430001", "38"), "nomeTeste"+codLoja, "nomeFantasia"+codLoja, "local", 88) );
            }
            catch ( Exception e)
            {
                e.printStackTrace();
            }
            this.cad.inclui( c);
            banco.commitTransaction();
            CSIDebug.println( "Inclui(" + cod + ")");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
    }

	/**
	 * Uses the no-argument constructor, sets the number "numero-i", and attaches a new Status
	 * marked offline. All inserts share one transaction, and time is reported in whole seconds.
	 * Exceptions propagate without rollback.
	 */
	public void incluiStatus( int inclusoes) throws Exception
	{
        banco.beginTransaction( 7);
        ConfComponente c;
        long t1 = System.currentTimeMillis();
        for ( int i=0; i<inclusoes; i++)
        {
            c = new ConfComponente();
            c.setNumeroComponente( "numero-" + i);
            c.setStatus( new Status());
            c.getStatus().setOffline( true);
            this.cad.inclui( c);
        }
        long t2 = System.currentTimeMillis();
        CSIDebug.println( "Main: TeteConfComponente -> inclui(" + inclusoes + ") tempo=" + (t2-t1) / 1000 );
        banco.commitTransaction();
	}

	public void limpaBackup()
	{
        try
		{
            banco.beginTransaction( 7);
            this.cad.limpaBackup();
            banco.commitTransaction();
            CSIDebug.println( "LimpaBackup()");
		}
        catch ( Exception e1)
        {
            CSIDebug.println( e1);
            try
            {
                banco.rollbackTransaction();
            }
            catch ( Exception e)
            {}
        }
    }

	/**
	 * Exits with status 0 on both the success and the error path.
	 */
	public static void main( String args[])
	{
        try
		{
            TesteConfComponente teste = new TesteConfComponente();
            teste.run();
            System.exit( 0);
		}
        catch ( Exception e)
        {
            CSIDebug.println( e);
            System.exit( 0);
        }
    }

	/**
	 * Replaces the banco and cad created by the field initializers. If the new connection cannot
	 * be created, banco keeps its old value; if only the cad constructor fails, banco is replaced
	 * while cad stays bound to the previous connection.
	 */
	public void run()
	{
		try
		{
            banco = new CADBancoConfComponente();
            cad   = new CADComponentes( banco);
		}
        catch ( Exception e)
        {
            CSIDebug.println( e);
        }

        // Calls getIdentificadorPorLoja twice in a row for each store code, then interleaves the
        // codes, printing each result. The helper catches its own exceptions, so one failure does
        // not stop the sequence.
        try {
        	this.getIdentificadorPorLoja( "l01" );
        	this.getIdentificadorPorLoja( "l01" );
        	this.getIdentificadorPorLoja( "l02" );
        	this.getIdentificadorPorLoja( "l02" );
            
            this.getIdentificadorPorLoja( "l01" );
            this.getIdentificadorPorLoja( "l01" );
            this.getIdentificadorPorLoja( "l02" );
            this.getIdentificadorPorLoja( "l01" );
        } catch(Exception e) {
        	e.printStackTrace();
        }
        	
        // Ends the JVM here, so run never returns to main.
        System.exit( 0);
	}

	/**
	 * Sets the bank 1 status of "conf 1" to "FECHADO" and then reads the record twice; each helper
	 * handles its own exceptions.
	 */
	public void testeBasicoCadastro()
	{
		try
		{
            System.out.println("antes da inclusao");
            CSIDebug.println( " --- Antes de primeira atualizacao");
			this.atualizaStatusBanco( "conf 1", 1, "FECHADO");
			this.busca( "conf 1");
			CSIDebug.println( " --- Antes de segunda atualizacao");
			this.busca( "conf 1");
		}
        catch ( Exception e)
        {
            CSIDebug.println( e);
        }
	}
	/**
	 * Inserts six components whose names are "desc1", "desc2", "desc3", "dc1", "dc2" and "xxx",
	 * then searches with "desc", "desc1" and "d". Since inclui(String, Status, String) builds
	 * every object from "PDV", the codes "10" to "60" only reach the log.
	 */
	public void testeExtraCadastro()
	{
		try
		{
            this.inclui( "10", new Status( new Estado("VENDA")), "desc1");
            this.inclui( "20", new Status( new Estado("VENDA")), "desc2");
            this.inclui( "30", new Status( new Estado("VENDA")), "desc3");
            this.inclui( "40", new Status( new Estado("VENDA")), "dc1");
            this.inclui( "50", new Status( new Estado("VENDA")), "dc2");
            this.inclui( "60", new Status( new Estado("VENDA")), "xxx");
			this.buscaDesc( "desc");
			this.buscaDesc( "desc1");
			this.buscaDesc( "d");
		}
        catch ( Exception e)
        {
            CSIDebug.println( e);
        }
	}

	/**
	 * Runs on its own new instance. It inserts, looks up and then updates the keys "numero-0" to
	 * "numero-499" in that order, so the lookups target the rows just inserted. Because these
	 * helpers throw, the first failure skips the remaining stages and goes to the catch, which
	 * exits with status 0.
	 */
	public static void testeStatus( String args[])
	{
        try
		{
            TesteConfComponente teste = new TesteConfComponente();
            CSIDebug.println( " ----------------- INCLUI --------------------------");
			teste.incluiStatus( 500);
            CSIDebug.println( " ----------------- BUSCA --------------------------");
            teste.buscaStatus( 500);
            CSIDebug.println( " ----------------- ATUALIZA STATUS --------------------------");
            teste.atualizaStatus( 500);
            System.exit( 0);
		}
        catch ( Exception e)
        {
            CSIDebug.println( e);
            System.exit( 0);
        }
    }
}
