/*
 * Draws two polyhedral models, a composition and an actual model fetched from the control panel,
 * into an offscreen buffer that a worker thread asks to repaint every half second. Each update
 * builds a view matrix from the panel's angles through upleft and then front or top. Depending on
 * the panel's drawing mode it then renders wireframe front and top views, a scanline-shaded image
 * of the composition, or a red-green perspective pair. Modes 1 and 3 first run metszesv, which
 * finds where edges of each model pierce faces of the other and leaves the points in static arrays
 * that the drawing methods read. Matrices, depth values and the palette live in shared fields that
 * each call overwrites, so each drawing step reads what the step before it left.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.MemoryImageSource;

class GraphPanel extends Panel implements Runnable {

	Szerk sp;
	/**
	 * Source of the models, view angles, zoom factor fak, pan offsets tolx/toly and drawing mode,
	 * all read again on every update.
	 */
	ControlPanel cp;
	/**
	 * Repaint thread; run loops only while this field still refers to the running thread, so stop
	 * ends it by setting null.
	 */
	Thread worker;
	/**
	 * Offscreen buffer and its image, created on the first update and redrawn on every frame
	 * before being copied to the screen.
	 */
	Graphics buffer;
	Image im;
	CpolyType opoli;		//composition
	CpolyType apoli;		//actual model

	/**
	 * Written in place by top and front and returned to callers; rows 0 and 1 give screen x and y,
	 * row 2 a depth where larger values count as nearer.
	 */
	Mx um=new Mx();			//az utso uj vetiti matrix
	/**
	 * Scratch matrix that upleft fills and returns; top and front copy its rows before the next
	 * upleft call overwrites it.
	 */
	Mx ulm=new Mx();		//atmeneti vetiti matrix, balra felfele

	/**
	 * Centres of the top and front views; the top view sits 240 pixels below the front view on the
	 * same x.
	 */
	static final int kpxt=280;			//az x irany kepkozepe: top nezetben
	static final int kpyt=460;			//az y irany kepkozepe: top nezetben
	static final int kpxf=280;			//az x irany kepkozepe: front nezetben
	static final int kpyf=220;			//az y irany kepkozepe: front nezetben
	static final int ablx=270;			//abra nagysag 
	static final int  ably=270;
	/**
	 * kepw and keph size the pixel array in szinez and the cleared area of the buffer; the buffer
	 * itself is 500 by 640.
	 */
	static final int kepw=499;			//kepernyo szelesseg
	static final int keph=639;			//kepernyo magassag
	/**
	 * Eye distance of centrvet: a point at depth d is scaled by dc/(dc-d), and bc times d gives
	 * the horizontal offset between the green and red images.
	 */
	static final int dc=1200;			//kepibe vetites centralis tavolsaga
	static final int bc=24;				//a ket centralis vetites vizszintes eltolasa

	/**
	 * Static, so every instance shares the angles and zoom; the instance methods assign them
	 * through this.
	 */
	public static double fi=0.0;
	public static double teta=0.0;

	/**
	 * Negated centre of the projected bounding box from vetMeret, truncated to int; in this class
	 * they are only read by the getters.
	 */
	public static int eltx=0;		//az eltolas x-irany	
	public static int elty=0;		//az eltolas y-irany
	public static double r=1.0;			//az nagyitas merteke

	/**
	 * Zoom fitted by the constructor; update resets r to it on every frame, so the fit is not
	 * redone when the models change.
	 */
	public static double rkezd=1.0;		//az inditasi nagyitas
	

	/**
	 * Output slot of dof, holding the last point that passed an edge test; metszesv reads it
	 * straight after each successful call.
	 */
	Vek dp=new Vek();
	private static boolean vandp=false;			//van-e az elek es lapok metszespontja
	/**
	 * Intersection points, 1-based: row nd holds x, y, z of the nd-th point found by metszesv.
	 */
	private static double dofp[][]=new double[300][3];				//a metszespontok tombje	
	/**
	 * Each row is (point index, composition face, actual-model face); metszesv sorts by the two
	 * faces so that the two ends of each face-face intersection segment are adjacent.
	 */
	private static int ndl[][]=new int[600][3];						//a metszespont-lap-lapindex tombje	
	private static int nd=0;							//a metszespontok szama
	private static int ndd=0;							//az ndl tomb bejegyzeseinek szama
	/**
	 * Used two ways: per-face normal depth in elvet and szinez, indexed by face, and per-point
	 * depth in centrvet, indexed by point.
	 */
	private static double zv[]=new double[600];				//a lapnormalisok kepernyo z-koordinatai
	/**
	 * Screen x, y and scaled depth of composition points, filled by szinez.
	 */
	private static double p[][]=new double[600][3];				//a pontok vetitett koordinatai (0, 1, 2 indexen x, y, z)
	/**
	 * ARGB palette from szintabla: 0 background, 1-60 single-face shades, 61-120 two-face blends,
	 * 121-180 three-face blends, 181-240 bluish shades.
	 */
	private static int szint[]=new int[242];						//a szintabla



	//a vetites iranya felfele balra

	public Mx upleft(double teta, double fi)
		{this.teta=teta;				//forgatas a teta szoggel felfele
		this.fi=fi;						//forgatas a fi szoggel balra				


		// Product of a rotation by fi about z followed by one by teta about y; teta=fi=0 gives the
		// identity.
		ulm.e[0][0]=Math.cos(teta)*Math.cos(fi);
		ulm.e[0][1]=-Math.cos(teta)*Math.sin(fi);
		ulm.e[0][2]=-Math.sin(teta);

		ulm.e[1][0]=Math.sin(fi);
		ulm.e[1][1]=Math.cos(fi);
		ulm.e[1][2]=0.0;

		ulm.e[2][0]=Math.sin(teta)*Math.cos(fi);
		ulm.e[2][1]=-Math.sin(teta)*Math.sin(fi);
		ulm.e[2][2]=Math.cos(teta);

		return ulm;			}							//upleft slot




	//topnezet
	public  Mx top(double teta, double fi)
		{this.teta=teta;		
		this.fi=fi;	
		Mx mx=upleft(teta, fi);

		// Same rotation with rows 0 and 1 swapped, written into the shared um: at teta=fi=0 screen
		// x is model y, screen y is model x and depth is model z.
		um.e[0][0]=mx.e[1][0];
		um.e[0][1]=mx.e[1][1];
		um.e[0][2]=mx.e[1][2];

		um.e[1][0]=mx.e[0][0];
		um.e[1][1]=mx.e[0][1];
		um.e[1][2]=mx.e[0][2];

		um.e[2][0]=mx.e[2][0];
		um.e[2][1]=mx.e[2][1];
		um.e[2][2]=mx.e[2][2];

		return um;		}					//top slot


	//frontnezet; y elforditott

	public  Mx front(double teta, double fi)
		{
		this.teta=teta;
		this.fi=fi;
		Mx mx=upleft(teta, fi);

		// At teta=fi=0 screen x is model y, screen y is minus model z, so larger z is drawn higher
		// on screen, and depth is model x.
		um.e[0][0]=mx.e[1][0];
		um.e[0][1]=mx.e[1][1];
		um.e[0][2]=mx.e[1][2];

		um.e[1][0]=-mx.e[2][0];
		um.e[1][1]=-mx.e[2][1];
		um.e[1][2]=-mx.e[2][2];

		um.e[2][0]=mx.e[0][0];
		um.e[2][1]=mx.e[0][1];
		um.e[2][2]=mx.e[0][2];

		return um;		}					//front slot

		
	//a teljes vetites meretet figyelembe veve meghatarozza az eltolas-koordinatakat es a r-t

	public void vetMeret(Mx um, CpolyType apoli)
		{this.um=um;
		this.apoli=apoli;

		// Projects points 1..np onto screen x and y and tracks the bounding box, seeded from point
		// 1, then centres it and scales it into a 230-unit square. Example: x from -50 to 50 and y
		// from 0 to 200 give eltx=0, elty=-100, rx=2.3, ry=1.15, so r=1.15.
		double kx=0.0;double ky=0.0;
		for (int  k=0; k<=2; k++)
			{kx=kx+this.apoli.pont [1][k]*this.um.e[0][k];
			ky=ky+this.apoli.pont [1][k]*this.um.e[1][k];		}
		double kxmax=kx;double kymax=ky;
		double kxmin=kx;double kymin=ky;

		for(int p=2; p<=this.apoli.np; p++)
			{kx=0.0;ky=0.0; 
			for (int k=0; k<=2; k++)
				{kx=kx+this.apoli.pont [p][k]*this.um.e[0][k];
				ky=ky+this.apoli.pont [p][k]*this.um.e[1][k];}
			if(kx<kxmin)kxmin=kx;
			if(kx>kxmax)kxmax=kx;
			if(ky<kymin)kymin=ky;
			if(ky>kymax)kymax=ky;		}
		eltx=(int) (0.0-(kxmax+kxmin) /2.0);
		elty=(int) (0.0-(kymax+kymin) /2.0);
		// A span of 1.0 or less keeps the factor 230 instead of dividing by a tiny width; the
		// smaller factor wins so that both directions fit.
		double rx=230.0;
		if(kxmax-kxmin > 1.0)rx=230.0/(kxmax-kxmin);
		double ry=230.0;
		if(kymax-kymin> 1.0)ry=230.0/(kymax-kymin);
		if(rx<ry)r=rx; else r=ry;			}


	public int getEltx()
		{return eltx;}
	
	public int getElty()
		{return elty;}
	
	public double getR()
		{return r;}

		
	//az ePoly eIndex-edik elenek es az fPoly fIndex-edik lapjanak metszespontja; talalatkor dp-be kerul
	private boolean dof(CpolyType ePoly, int eIndex, CpolyType fPoly, int fIndex)
		{
		double[] ep1 = new double[3];
		double[] ep2 = new double[3];
		double[] fp1 = new double[3];
		double[] fp2 = new double[3];
		double[] fp3 = new double[3];
		double[] norm = new double[3];
		double[] vcross = new double[3];
		double[] cmb = new double[3];
		double[] pdof = new double[3];

		// Reset first, since every early return below reports vandp.
		vandp = false;

		int e1 = ePoly.evp1[eIndex];
		int e2 = ePoly.evp2[eIndex];
		for (int k = 0; k <= 2; k++)
			{ep1[k] = ePoly.pont[e1][k];
			ep2[k] = ePoly.pont[e2][k];
			norm[k] = fPoly.lapnorm[fIndex][k];}

		// Three consecutive face vertices, the first edge's ends plus the end of the next edge;
		// their centroid cmb serves as the inside reference point.
		int ef1 = fPoly.lapkel[fIndex];
		int f1 = fPoly.evp1[ef1];
		int f2 = fPoly.evp2[ef1];
		int ef2 = fPoly.enext[ef1];
		int f3 = fPoly.evp2[ef2];
		for (int k = 0; k <= 2; k++)
			{fp1[k] = fPoly.pont[f1][k];
			fp2[k] = fPoly.pont[f2][k];
			fp3[k] = fPoly.pont[f3][k];
			cmb[k] = (fp1[k] + fp2[k] + fp3[k]) / 3.0;}

		// The plane passes through fp2 with normal norm, so t = n·(fp2-ep1) / n·(ep2-ep1) is where
		// the edge line meets it. Example: edge ends at z=0 and z=10 against the plane z=4 with
		// normal (0,0,1) give t=0.4.
		double dt = 0.0;
		double ds = 0.0;
		for (int k = 0; k <= 2; k++)
			{dt = dt + norm[k] * (fp2[k] - ep1[k]);
			ds = ds + norm[k] * (ep2[k] - ep1[k]);}
		// A near-zero ds means the edge runs almost parallel to the plane, so no point is
		// reported.
		if (Math.abs(ds) <= 0.01)
			return vandp;
		double t = dt / ds;
		// Only hits strictly inside the edge count; within 0.0001 of an endpoint the hit is
		// ignored, so shared vertices yield no points.
		if ((t <= 0.0001) || (t >= 0.9999))
			return vandp;
		for (int k = 0; k <= 2; k++)
			pdof[k] = ep1[k] + t * (ep2[k] - ep1[k]);
		int efi = ef1;
		vandp = true;
		// Visits each face edge once: after testing fp1→fp2, f2 becomes the start of the next
		// edge, and the loop stops when that start is the first vertex f1 again.
		while (f2 != f1)		//a lap eleinek bejarasa, amig vissza nem er az elso csucshoz
			{
			// norm × (fp2-fp1) lies in the face plane, perpendicular to the edge; the sign of a
			// dot product with it tells which side of the edge a point is on.
			vcross[0] = norm[1] * (fp2[2] - fp1[2]) - norm[2] * (fp2[1] - fp1[1]);
			vcross[1] = norm[2] * (fp2[0] - fp1[0]) - norm[0] * (fp2[2] - fp1[2]);
			vcross[2] = norm[0] * (fp2[1] - fp1[1]) - norm[1] * (fp2[0] - fp1[0]);
			double dt2 = 0.0;
			double dpt = 0.0;
			for (int k = 0; k <= 2; k++)
				{dt2 = dt2 + (cmb[k] - fp1[k]) * vcross[k];
				dpt = dpt + (pdof[k] - fp1[k]) * vcross[k];
				}
			// Opposite signs put the hit and cmb on different sides of this edge, so the point is
			// outside the face. Only points on cmb's side of every edge pass, which suits convex
			// faces.
			if ((dt2 * dpt) < 0.0)
				{vandp = false;
				break;
				}
			efi = fPoly.enext[efi];
			f2 = fPoly.evp1[efi];
			int fe = fPoly.evp2[efi];
			for (int k = 0; k <= 2; k++)
				{fp1[k] = fPoly.pont[f2][k];
				fp2[k] = fPoly.pont[fe][k];
				}
			// Refreshed after each passing edge, so on a true result dp holds pdof.
			dp.x = pdof[0];
			dp.y = pdof[1];
			dp.z = pdof[2];
			}
		return vandp;
		} // dof end


	Vek getDp()
	{return dp;}		


	//meghatarozza az elek es a masik modell lapjainak metszespontjait

		private void metszesv(CpolyType opoli, CpolyType apoli)
		{this.opoli=opoli;
		this.apoli=apoli;

		//elek es lapok metszespontja
		nd=0;
		ndd=0;
		// First pass: composition edges against actual-model faces. ie > elnk[ie] visits each
		// linked edge pair once, through its higher index, and also takes edges whose elnk is 0.
		for (int ie=1; ie<=this.opoli.ne; ie++)
			{
			if(ie > this.opoli.elnk[ie])
				{for(int fj=1; fj<=this.apoli.nf; fj++)
					{
					if(dof(this.opoli, ie, this.apoli, fj))
						{
						nd=nd+1;
						dp=getDp();
						// Once nd passes 298 the current face loop is left before anything is
						// stored.
						if(nd > 298)break;			//a tomb meretenek vedelme
						dofp[nd][0]=dp.x;
						dofp[nd][1]=dp.y;
						dofp[nd][2]=dp.z;		
						// A point is listed once per face the piercing edge borders: its own face
						// and, when linked, the face of edge elnk[ie].
						ndd=ndd+1;
						ndl[ndd][0]=nd;			//metszespontsorszam
						ndl[ndd][1]=this.opoli.eface[ie];	//lapsorszam
						ndl[ndd][2]=fj;			//metszolap sorszama, aktualis modell
						if(this.opoli.elnk[ie] > 0)
							{ndd=ndd+1;
							ndl[ndd][0]=nd;
							ndl[ndd][1]=this.opoli.eface[this.opoli.elnk[ie]];
							ndl[ndd][2]=fj;
							}
						}		} 	}
			else continue;				}			


		// Second pass swaps roles: actual-model edges against composition faces, still storing the
		// composition face in column 1.
		for (int ie=1; ie<=this.apoli.ne; ie++)
			{
			if(ie > this.apoli.elnk[ie])
				{for(int fj=1; fj<=this.opoli.nf; fj++)
					{
					if(dof(this.apoli, ie, this.opoli, fj))
						{nd=nd+1;
						dp=getDp();
						if(nd > 298)break;			//a tomb meretenek vedelme
						dofp[nd][0]=dp.x;
						dofp[nd][1]=dp.y;
						dofp[nd][2]=dp.z;		
						ndd=ndd+1;
						ndl[ndd][0]=nd;			//metszespontsorszam
						ndl[ndd][1]=fj;		//metszolap sorszama, kompozicio
						ndl[ndd][2]=this.apoli.eface[ie];//lapsorszam
						if(this.apoli.elnk[ie] > 0)
							{ndd=ndd+1;
							ndl[ndd][0]=nd;
							ndl[ndd][1]=fj;
							ndl[ndd][2]=this.apoli.eface[this.apoli.elnk[ie]];
							}
						}		} 	}
			else continue;				}	
					
		//a ndl tomb rendezese a lapszam szerint

		for (int k=1; k<=ndd-1; k++)
			{int ki=k;
			for (int i=k+1; i<=ndd; i++)
				if (ndl[i][1]<ndl[ki][1])ki=i; 
			int ndli0=ndl[k][0];
			int ndli1=ndl[k][1];
			int ndli2=ndl[k][2];
			ndl[k][0]=ndl[ki][0];
			ndl[k][1]=ndl[ki][1];
			ndl[k][2]=ndl[ki][2];
			ndl[ki][0]=ndli0;
			ndl[ki][1]=ndli1;
			ndl[ki][2]=ndli2;				}
			
		
		// Orders rows by actual-model face, but only within the run sharing row k's composition
		// face, so rows with the same face pair end up adjacent. Example: (5,2,7),(8,2,3),(9,2,7)
		// become (8,2,3),(5,2,7),(9,2,7), and the drawing code then joins points 5 and 9.
		for (int k=1; k<=ndd-1; k++)
			{int ki=k;
			for (int i=k+1; i<=ndd && ndl[i][1]==ndl[k][1]; i++)
				if (ndl[i][2]<ndl[ki][2])ki=i; 
			int ndli0=ndl[k][0];
			int ndli1=ndl[k][1];
			int ndli2=ndl[k][2];
			ndl[k][0]=ndl[ki][0];
			ndl[k][1]=ndl[ki][1];
			ndl[k][2]=ndl[ki][2];
			ndl[ki][0]=ndli0;
			ndl[ki][1]=ndli1;
			ndl[ki][2]=ndli2;				}		
		}		//metszesv() slot



	int getNd()
		{return nd;}
		
	
	int getNdd()
		{return ndd;}



	//wireframe rajzolo

	public Graphics elvet(Graphics g, Mx um, double teta, double fi, int kpx, int kpy, double r, CpolyType opoli, CpolyType apoli)
		{this.um=um;
		this.teta=teta;
		this.fi=fi;
		this.r=r;
		this.opoli=opoli;
		this.apoli=apoli;

		// Screen position is (int)(projected*r*fak)+centre+pan. Example: projected x 10 with
		// r=1.15, fak=1, kpx=280, tolx=0 lands at 291.
		double fak=cp.getFak();
		int tolx=cp.getTolx();
		int toly=cp.getToly();
	
	
		Color erglapok=Color.red;

		g.setColor(new Color(200, 200, 100));
		// Model axes drawn from the view centre at 90 pixels per unit of the matrix columns, x, y
		// and z in three colours.
		int  ux=kpx+tolx;
		int uy=kpy+toly;
		int lx1=(int) (this.um.e[0][0]*90.0);
		int ly1=(int) (this.um.e[1][0]*90.0);
		g.drawLine(ux, uy, lx1+ux, ly1+uy);

		g.setColor(new Color(100, 200, 200));
		int lx2=(int) (this.um.e[0][1]*90.0);
		int ly2=(int) (this.um.e[1][1]*90.0);
		g.drawLine(ux, uy, lx2+ux, ly2+uy);

		g.setColor(new Color(200, 100, 200));
		int lx3=(int) (this.um.e[0][2]*90.0);
		int ly3=(int) (this.um.e[1][2]*90.0);
		g.drawLine(ux, uy, lx3+ux, ly3+uy);
									
		for (int ie=1; ie<=this.opoli.ne; ie++)					//elek kirajzolasa, kompozicio
			{int lsz=this.opoli.eface[ie];
			int k=this.opoli.elnk[ie];
			int p1=this.opoli.evp1[ie];
			int p2=this.opoli.evp2[ie];
			// Each linked edge pair is drawn once, through its higher index.
			if(ie > k)
				{double kox1=0.0;
				double koy1=0.0;
				double kox2=0.0;
				double koy2=0.0;
				for (int j=0; j<=2; j++)			//koordinatak vetitese
					{kox1=kox1+this.opoli.pont[p1][j]*this.um.e[0][j];
					koy1=koy1+this.opoli.pont[p1][j]*this.um.e[1][j];
					kox2=kox2+this.opoli.pont[p2][j]*this.um.e[0][j];
					koy2=koy2+this.opoli.pont[p2][j]*this.um.e[1][j];
					}
				int keix1=(int) (kox1*this.r*fak) +kpx+tolx;
				int keiy1=(int) (koy1*this.r*fak) +kpy+toly;
				int keix2=(int) (kox2*this.r*fak) +kpx+tolx;
				int keiy2=(int) (koy2*this.r*fak) +kpy+toly;			

				// Colour follows the attribute, 1, 2 or 3, of the face that owns the edge.
				if(this.opoli.lapatt[lsz] == 1)g.setColor(new Color(200, 200, 0));
                if(this.opoli.lapatt[lsz] == 2)g.setColor(new Color(250, 150, 150));
                if(this.opoli.lapatt[lsz] == 3)g.setColor(new Color(150, 150, 250));            
				g.drawLine(keix1, keiy1, keix2, keiy2);
				       				
				} //if(ie..)
			else continue;
			}



		//az aktualis modell szine az elso lap attributuma szerint


		if(this.apoli.lapatt[1] == 1)erglapok=new Color(100, 100, 0);
		if(this.apoli.lapatt[1] == 2)erglapok=new Color(200, 0, 0);
		if(this.apoli.lapatt[1] == 3)erglapok=new Color(0, 0, 200);
		
		//a lapnormalisok kepernyo z-komponense

		for (int lsz=1; lsz<=this.apoli.nf; lsz++)
			{zv[lsz]=0.0;		//a zv adja meg, melyik oldalrol is latszik a lap
			// The normal's component along the depth row; faces with zv ≥ 0 are treated as facing
			// the viewer.
			for(int k=0; k<=2; k++)
				{zv[lsz]=zv[lsz]+this.apoli.lapnorm[lsz][k]*this.um.e[2][k];}
		}

		//az aktualis modell osszes ele szurkevel

		for (int ie=1; ie<=this.apoli.ne; ie++)
			{int lsz=this.apoli.eface [ie];
			int  k=this.apoli.elnk [ie];
			int  p1=this.apoli.evp1 [ie];
			int  p2=this.apoli.evp2 [ie];
			if(ie > k)
			{double  kox1=0.0;
			double koy1=0.0;
			double  kox2=0.0;
			double  koy2=0.0;
			for (int j=0; j<=2; j++)  //pontkoordinatak vetitese
				{kox1=kox1+this.apoli.pont [p1][j]*this.um.e[0][j];
				koy1=koy1+this.apoli.pont [p1][j]*this.um.e[1][j];
				kox2=kox2+this.apoli.pont [p2][j]*this.um.e[0][j];
				koy2=koy2+this.apoli.pont [p2][j]*this.um.e[1][j];
				}
			int keix1=(int) (kox1*this.r*fak)+kpx+tolx;
			int  keiy1=(int) (koy1*this.r*fak)+ kpy+toly;
			int  keix2=(int) (kox2*this.r*fak)+ kpx+tolx;
			int  keiy2=(int) (koy2*this.r*fak)+ kpy+toly;			   		

			// Every edge is drawn gray first; the next loop overdraws the visible ones, so hidden
			// edges stay gray.
			g.setColor(new Color(200, 200, 200));
			g.drawLine(keix1, keiy1, keix2, keiy2);
			}
			}	// ie slot

		//a lathato lapokhoz tartozo elek a modell szinevel

		for (int ie=1; ie<=this.apoli.ne; ie++)
			{int lsz=this.apoli.eface [ie];
			int  k=this.apoli.elnk [ie];
			int  p1=this.apoli.evp1 [ie];
			int  p2=this.apoli.evp2 [ie];
			if(ie > k)
			{double  kox1=0.0;
			double koy1=0.0;
			double  kox2=0.0;
			double  koy2=0.0;
			for (int j=0; j<=2; j++)  //pontkoordinatak vetitese
				{kox1=kox1+this.apoli.pont [p1][j]*this.um.e[0][j];
				koy1=koy1+this.apoli.pont [p1][j]*this.um.e[1][j];
				kox2=kox2+this.apoli.pont [p2][j]*this.um.e[0][j];
				koy2=koy2+this.apoli.pont [p2][j]*this.um.e[1][j];
				}
			int keix1=(int) (kox1*this.r*fak)+kpx+tolx;
			int  keiy1=(int) (koy1*this.r*fak)+ kpy+toly;
			int  keix2=(int) (kox2*this.r*fak)+ kpx+tolx;
			int  keiy2=(int) (koy2*this.r*fak)+ kpy+toly;			   		

			// A linked edge is visible if either of its two faces is front-facing; an unlinked
			// edge depends only on its own face.
			if(k > 0)
				{int lsze=this.apoli.eface [k];
				if(zv[lsz] >= 0.0 || zv[lsze] >= 0.0)
					{g.setColor(erglapok);
					g.drawLine(keix1, keiy1, keix2, keiy2);
					}
				}
		
			else
			if(zv[lsz] >= 0.0)				
				{g.setColor(erglapok);
				g.drawLine(keix1, keiy1, keix2, keiy2);  }   
			}	

			}	// ie slot
	
		nd=getNd();
		ndd=getNdd();
		// Adjacent ndl rows with the same face pair are the two ends of one intersection segment,
		// as left by metszesv's sort. The segment is darker green when its actual-model face faces
		// the viewer.
		for(int k=1; k<ndd; k++)
			{if(ndl[k] [1] ==ndl [k+1] [1] && ndl[k] [2] ==ndl[k+1] [2])
				{int fs=ndl [k] [0];
				int fs1=ndl [k+1] [0];
				double kox1=0.0;double koy1=0.0;double kox2=0.0;double koy2=0.0;
				for (int j=0; j<=2; j++)			//koordinatak vetitese
					{kox1=kox1+dofp[fs] [j]*this.um.e[0] [j];
					koy1=koy1+dofp[fs] [j]*this.um.e[1] [j];
					kox2=kox2+dofp[fs1] [j]*this.um.e[0] [j];
					koy2=koy2+dofp[fs1] [j]*this.um.e[1] [j];
					}
				int keix1=(int) (kox1*this.r*fak) +kpx+tolx;
				int keiy1=(int) (koy1*this.r*fak) +kpy+toly;
				int keix2=(int) (kox2*this.r*fak) +kpx+tolx;
				int keiy2=(int) (koy2*this.r*fak) +kpy+toly;			
				

				int lsz1=ndl[k] [2];
				if(zv[lsz1] >= 0.0)
					g.setColor(new Color(  0, 170, 0));
				else
					g.setColor(new Color(170, 250, 170));
			
				g.drawLine(keix1, keiy1, keix2, keiy2);	

				}   } //if+for(ndd)
			
		
		g.setColor(new Color(200, 200, 100));
		int  irx=kpx-220;			//iranyjelzo koordinatai bal alul
		int iry=kpy+80;
		// A 30-pixel copy of the axis cross at a fixed spot below and to the left of the view
		// centre.
		int  ix1=(int) (this.um.e[0] [0]*30.0);
		int iy1=(int) (this.um.e[1] [0]*30.0);
		g.drawLine(irx, iry, ix1+irx, iy1+iry);

		g.setColor(new Color(100, 200, 200));
		int ix2=(int) (this.um.e[0] [1]*30.0);
		int iy2=(int) (this.um.e[1] [1]*30.0);
		g.drawLine(irx, iry, ix2+irx, iy2+iry);

		g.setColor(new Color(200, 100, 200));
		int  ix3=(int) (this.um.e[0] [2]*30.0);
		int iy3=(int) (this.um.e[1] [2]*30.0);
		g.drawLine(irx, iry, ix3+irx, iy3+iry);

		return g;		} //---> elvet slot end 




	//perspektivikus vetites rajzolas

	public Graphics centrvet(Graphics g, Mx um, double teta, double fi, int kpx, int kpy, double r, CpolyType opoli, CpolyType apoli) 
		{this.um=um;
		this.teta=teta;
		this.fi=fi;
		this.r=r;
		this.opoli=opoli;
		this.apoli=apoli;
	
		double fak=cp.getFak();
		int tolx=cp.getTolx();
		int toly=cp.getToly();
		// The picture centre sits 150 pixels below kpy, plus the pan offsets.
		int cx=kpx;
		int cy=kpy+ 150;				
		int cxi=cx+tolx;
		int cyi=cy+toly;	
		// rr compresses depth, and x and y with it, so that the depth span fits within 480 units.
		double rr=1.0;
		
		int np;
		// Depths scaled by r, from the composition when it has more than two points, otherwise
		// from the actual model; this single range sets rr and dk for both models below.
		if(opoli.np > 2)
			{
			np=this.opoli.np;
			for(int i=1; i<=np; i++)
				{double kzs=0.0;
				for(int k=0; k<=2; k++)
					kzs=kzs+this.opoli.pont [i] [k]*this.um.e[2] [k];
				zv[i]=kzs*this.r;
				}
			}
		else
			{np=this.apoli.np;
			for(int i=1; i<=np; i++)
				{double kzs=0.0;
				for(int k=0; k<=2; k++)
					kzs=kzs+this.apoli.pont [i] [k]*this.um.e[2] [k];
				zv[i]=kzs*this.r;
				}

			}

		double zmax=zv [1];
		double zmin=zv [1];
		for (int i=2; i<=np; i++)
			{if (zv[i] < zmin)zmin=zv[i];
			if (zv[i] > zmax)zmax=zv[i];}

		// dk shifts the depth range so that its middle lands at 480. Example: zmin=-100, zmax=300
		// give span 400, rr=1, dk=380, nearest depth 680 and dt=520, so dk is kept.
		if ((zmax-zmin) > 480.0) rr=480.0/(zmax-zmin);
		int dk=(int) (480.0-(zmax+zmin)*rr/2.0);
		
		double dt=dc-(zmax*rr+dk);		//a legtavolabbi z tavolsaga a nezoponttol
		// Lowering dk moves every depth away from dc, where the divisor dc-d would shrink toward
		// zero.
		if (dt < 360.0)dk=(int) (dk-dt);
		// Depth of the current point; this local shadows the field dp.
		double dp;


		// A model with two or fewer points is not drawn.
		if (apoli.np > 2)			//az aktualis modell rajzolasa
			{
			for (int ie=1; ie<=apoli.ne; ie++)		//elek rajzolasa zold-piros parban
			if (ie > apoli.elnk[ie])
				{double  kox1=0.0;
				double koy1=0.0;
				double  kox2=0.0;
				double koy2=0.0;
				double  koz1=0.0;
				double koz2=0.0;
				int  p1=apoli.evp1[ie];
				int p2=apoli.evp2[ie];
				for (int j=0; j<=2; j++)			//pontok vetitese
					{kox1=kox1+apoli.pont[p1][j]*um.e[0][j]*r;
					koy1=koy1+apoli.pont[p1][j]*um.e[1][j]*r;
					kox2=kox2+apoli.pont[p2][j]*um.e[0][j]*r;
					koy2=koy2+apoli.pont[p2][j]*um.e[1][j]*r;
					koz1=koz1+apoli.pont[p1][j]*um.e[2][j]*r;
					koz2=koz2+apoli.pont[p2][j]*um.e[2][j]*r;
					}
				kox1=kox1*rr;
				koy1=koy1*rr;
				dp=koz1*rr+dk;			//"a centralis padlo tavolsaga"
				// Both ends are shifted 25 units down before the perspective divide.
				koy1=koy1+ 25.0;			//lefele tolas
				kox2=kox2*rr;
				koy2=koy2*rr;
				double d=koz2*rr+dk;
				koy2=koy2+ 25.0;

				// Perspective divide by dc-d with a horizontal offset of ±bc*d, plus for green and
				// minus for red, giving a stereo pair. Example: x=100, d=400, fak=1 put green 162
				// and red 138 pixels right of cxi.
				int keix1=(int) (fak*(kox1*dc+bc*dp)/(dc-dp)+cxi);
				int keiy1=(int) (fak*koy1*dc/(dc-dp)+cyi);
				int keix2=(int) (fak*(kox2*dc+bc*d)/(dc-d)+cxi);
				int keiy2=(int) (fak*koy2*dc/(dc-d)+cyi);
				g.setColor(new Color(0, 250, 0));
				g.drawLine(keix1, keiy1, keix2, keiy2);
				keix1=(int) (fak*(kox1*dc-bc*dp)/(dc-dp)+cxi);
				keiy1=(int) (fak*koy1*dc/(dc-dp)+cyi);
				keix2=(int) (fak*(kox2*dc-bc*d)/(dc-d)+cxi);
				keiy2=(int) (fak*koy2*dc/(dc-d)+cyi);
				g.setColor(new Color(250, 0, 0));
				g.drawLine(keix1, keiy1, keix2, keiy2);}
			else continue;

			}		//apoli >2 slot end

		if (opoli.np > 2)
			{
			for (int ie=1; ie<=opoli.ne; ie++)		//elek rajzolasa zold-piros parban
			if (ie > opoli.elnk[ie])
				{double  kox1=0.0;
				double koy1=0.0;
				double  kox2=0.0;
				double koy2=0.0;
				double  koz1=0.0;
				double koz2=0.0;
				int  p1=opoli.evp1[ie];
				int p2=opoli.evp2[ie];
				for (int j=0; j<=2; j++)			//pontok vetitese
					{kox1=kox1+opoli.pont[p1][j]*um.e[0][j]*r;
					koy1=koy1+opoli.pont[p1][j]*um.e[1][j]*r;
					kox2=kox2+opoli.pont[p2][j]*um.e[0][j]*r;
					koy2=koy2+opoli.pont[p2][j]*um.e[1][j]*r;
					koz1=koz1+opoli.pont[p1][j]*um.e[2][j]*r;
					koz2=koz2+opoli.pont[p2][j]*um.e[2][j]*r;
					}
				kox1=kox1*rr;
				koy1=koy1*rr;
				dp=koz1*rr+dk;			//"a centralis padlo tavolsaga"
				koy1=koy1+ 25.0;			//lefele tolas
				kox2=kox2*rr;
				koy2=koy2*rr;
				double d=koz2*rr+dk;
				koy2=koy2+ 25.0;

				int keix1=(int) (fak*(kox1*dc+bc*dp)/(dc-dp)+cxi);
				int keiy1=(int) (fak*koy1*dc/(dc-dp)+cyi);
				int keix2=(int) (fak*(kox2*dc+bc*d)/(dc-d)+cxi);
				int keiy2=(int) (fak*koy2*dc/(dc-d)+cyi);
				g.setColor(new Color(0, 250, 0));
				g.drawLine(keix1, keiy1, keix2, keiy2);
				keix1=(int) (fak*(kox1*dc-bc*dp)/(dc-dp)+cxi);
				keiy1=(int) (fak*koy1*dc/(dc-dp)+cyi);
				keix2=(int) (fak*(kox2*dc-bc*d)/(dc-d)+cxi);
				keiy2=(int) (fak*koy2*dc/(dc-d)+cyi);
				g.setColor(new Color(250, 0, 0));
				g.drawLine(keix1, keiy1, keix2, keiy2);}
			else continue;

			// Intersection segments are drawn only in this branch, when the composition has more
			// than two points, pairing adjacent ndl rows as elvet does.
			nd=getNd();
			ndd=getNdd();
			for(int k=1; k<ndd; k++)
				{if(ndl[k] [1] ==ndl [k+1] [1] && ndl[k] [2] ==ndl[k+1] [2])
					{int fs=ndl [k] [0];
					int fs1=ndl [k+1] [0];
					double kox1=0.0;double koy1=0.0;double kox2=0.0;double koy2=0.0;
					double koz1=0.0;double koz2=0.0;
					for (int j=0; j<=2; j++)
						{kox1=kox1+dofp[fs] [j]*um.e[0] [j]*r;
						koy1=koy1+dofp[fs] [j]*um.e[1] [j]*r; 
						kox2=kox2+dofp[fs1] [j]*um.e[0] [j]*r;
						koy2=koy2+dofp[fs1] [j]*um.e[1] [j]*r; 
						koz1=koz1+dofp[fs] [j]*um.e[2] [j]*r;
						koz2=koz2+dofp[fs1] [j]*um.e[2] [j]*r; 
						}
					kox1=kox1*rr;
					koy1=koy1*rr;
					dp=koz1*rr+dk;			//"a centralis padlo" tavolsaga
					koy1=koy1+ 25.0;
					kox2=kox2*rr;
					koy2=koy2*rr;
					double d=koz2*rr+dk;
					koy2=koy2+ 25.0;

					int keix1=(int) (fak*(kox1*dc+bc*dp)/(dc-dp)+cxi);
					int keiy1=(int) (fak*koy1*dc/(dc-dp)+cyi);
					int keix2=(int) (fak*(kox2*dc+bc*d)/(dc-d)+cxi);
					int keiy2=(int) (fak*koy2*dc/(dc-d)+cyi);
					g.setColor(new Color(0, 250, 0));
					g.drawLine(keix1, keiy1, keix2, keiy2);
						keix1=(int) (fak*(kox1*dc-bc*dp)/(dc-dp)+cxi);
						keiy1=(int) (fak*koy1*dc/(dc-dp)+cyi);
						keix2=(int) (fak*(kox2*dc-bc*d)/(dc-d)+cxi);
						keiy2=(int) (fak*koy2*dc/(dc-d)+cyi);
					g.setColor(new Color(250, 0, 0));
						g.drawLine(keix1, keiy1, keix2, keiy2);
					}   
				}
				
				return g;}
		
		
		return g;		}			//centralis vetites vege



	private static int[] szintabla()
	{int[] pr = new int[61];
	int[] pg = new int[61];
	int[] pb = new int[61];
	int n=0;
	// Each block has 30 shades: 1-30 yellow, with red and green from 130 to 217 and no blue; 31-60
	// red from 130 to 217, with green and blue from 0 to 58.
	for (int i=1; i<=30; i++)
		{n=n+1;
		int  r1=(i-1)*3+130;
		int g1=(i-1)*3+130;
		int b1=0;
		pr[n]=r1;
		pg[n]=g1;
		pb[n]=b1;
		szint[n]=0xff000000 |(r1 << 16) |(g1 << 8) |(b1);

		int r2=(i-1)*3+130;
		int g2=(i-1)*2;
		int b2=(i-1)*2;
		pr[30+n]=r2;
		pg[30+n]=g2;
		pb[30+n]=b2;
		szint[30+n]=0xff000000 |(r2 << 16) |(g2 << 8) |(b2);
		}
	n=0;

	// Two-face blends 61-120: n runs over all 60 base colours while i restarts for each block.
	// Example: n=31 (red block, i=1) gives red 0.6*130+30=108, green 30, blue 0, in slot 91.
	for (int k=1; k<=2; k++)
		for (int i=1; i<=30; i++)
		{n=n+1;		//ket lap keverekenek szinei

		int r=(int) (0.6*(pr[n])+0.6*(i-1))+30;
		int  g=(int) (0.6*(pg[n])+0.6*(i-1))+30;
		int  b=(int) (0.8*(i-1)+1.2*pb[n]);

		szint[60+n]=0xff000000 |(r<< 16) |(g << 8) |(b);
		}
	n=0;
	// Three-face blends 121-180 weight the base colour 0.5 and add a bluer term 0.4*(2(i-1)+30).
	for (int k=1; k<=2; k++)
		for (int i=1; i<=30; i++)
		{n=n+1;		//harom lap keverekenek szinei
		int r=(int) (0.5*(pr[n]) +0.5*(i-1))+30;
		int g=(int) (0.5*(pg[n])+0.5*(i-1))+30;
		int b=(int) (0.4*(2*(i-1)+30)+1.2*pb[n]);
		szint[120+n]=0xff000000 |(r<< 16) |(g << 8) |(b);
		}
	n=0;

	// Two bluish ramps for attribute-3 faces, 181-210 starting at 120 and 211-240 at 110, with
	// blue rising twice as fast as red and green.
	for (int i=1; i<=30; i++)
		{n=n+1;		//ket szurkes-kek sor
		szint[n+ 180]=0xff000000 |((2*(i-1)+120)<<16) |((2*(i-1)+120) << 8) |(4*(i-1)+120);
		szint[n+ 210]=0xff000000 |((2*(i-1)+110)<<16) |((2*(i-1)+110) << 8) |(4*(i-1)+110);
		}
	szint[ 0]=0xfffafffa;		//hatter
	szint[ 241]=0xff5a5a6e;

	return szint;
	}				//szintabla() end


//a kompozicio lapjainak szinezett rajzolasa soronkent, kepbe gyujtve
public Graphics szinez(Graphics g, Mx um, double teta, double fi, int kpx, int kpy, double r, CpolyType opoli)
	{this.um=um;
	this.teta=teta;
	this.fi=fi;
	this.r=r;
	this.opoli=opoli;
	double fak=cp.getFak();
	int tolx=cp.getTolx();
	int toly=cp.getToly();

	// Start offsets of the blend blocks; the single-face blocks start at (attribute-1)*30+1.
	int ketkever=60;		//a szintabla reszeinek kezdetei
	int haromkever=120;
	int kek=180;
	int kekkever=210;

	int pelem=0;

	double p1s[]=new double[300];			//a lapok legkisebb kepernyo y-koordinataja
	double p2s[]=new double[300];			//a lapok legnagyobb kepernyo y-koordinataja
	// Sized for kepw*keph pixels plus slot 0. Slot 0 is never written, because
	// pix is raised before each write.
	int slist[]=new int [kepw*keph+1];			//a kep pontjai
	double csp1[][]=new double[300][2];		//a sorbeli lapszakaszok bal vege (x, z)
	double csp2[][]=new double[300][2];		//a sorbeli lapszakaszok jobb vege (x, z)
	int cspe[][]=new int [300] [2];			//a lapszakasz lapja es annak attributuma
	double csp[]=new double[300];			//az x folotti szakaszok z-koordinatai
	int csj[]=new int[300];					//az x folotti szakaszok sorszama

	// Rebuilt on each call; the table comes out the same each time.
	szint=szintabla();

	if (opoli.np == 0)
		{g.setColor(Color.green);
		g.fillRect( 1, 1,kepw, keph);
		g.setColor(Color.blue);
		g.drawString("ures kompozicio, add hozza az aktualis modelt!", 10, 30);
		g.drawString("empty composition, merge the actual model!", 10, 60);
		g.fillOval(kpx, kpy, 6, 6);
		return g;}

	// p gets screen x, y and depth*r*fak, with depth scaled like x and y so it can be interpolated
	// along rows; each point also gets a magenta dot on g.
	for (int i=1; i<=opoli.np; i++)							//pontvetites
		{double  kox=0.0;
		double koy=0.0;
		double  koz=0.0;
		for (int k=0; k<=2; k++)
			{kox=kox+opoli.pont [i] [k]*this.um.e[0] [k];
			koy=koy+opoli.pont [i] [k]*this.um.e[1] [k];
			koz=koz+opoli.pont [i][k]*this.um.e[2] [k];
			}
			p[i] [0]=kox*r*fak+kpx+tolx;
			p[i] [1]=koy*r*fak+kpy+toly;
			p[i] [2]=koz*r*fak;

			g.setColor(Color.magenta);
			g.fillOval((int) p[i][0], (int) p[i][1], 6, 6);
		
		}
	// Per face: normal depth zv for shading, and p1s/p2s, the smallest and largest screen y of its
	// vertices.
	for(int lsz=1; lsz<=opoli.nf; lsz++)    //zv es a lapok y-tartomanyanak kiszamitasa
		{zv[lsz]=0.0;
		int ef0=opoli.lapkel [lsz];
		int f0p1=opoli.evp1 [ef0];
		int f0p2=opoli.evp2 [ef0];
		int ef=ef0;
		p1s[lsz]=p[f0p1][1];
		p2s[lsz]=p[f0p1][1];

		for (int k=0; k<=2; k++)
			zv[lsz]=zv[lsz]+opoli.lapnorm[lsz][k]*um.e[2][k];

		// Starts at the first edge's end and follows enext until the next edge starts at the first
		// vertex again, so each vertex is checked.
		for (; f0p2 != f0p1; f0p2=opoli.evp1 [ef])		//a lap csucsainak bejarasa
			{if (p[f0p2][1] < p1s[lsz])p1s[lsz]=p[f0p2][1];
			if (p[f0p2][1] > p2s[lsz])p2s[lsz]=p[f0p2][1];
			ef=opoli.enext [ef];
			}
		}
	double minky1=p1s[1];
	double maxky2=p2s[1];
	for (int lsz=2; lsz<=opoli.nf; lsz++)
		{if (p1s[lsz] < minky1)minky1=p1s[lsz];
		if (p2s[lsz] > maxky2)maxky2=p2s[lsz];
		}
	// Clamps keep the three row ranges (before szmin, szmin..szmax, after szmax) covering rows
	// 1..keph between them, even when the model is fully off-screen.
	int szmin=1;
	if (minky1 < 1.0)szmin=1;	   else  szmin=(int) minky1;
	int szmax=keph;
	if (maxky2 > keph)szmax=keph;	  else  szmax=(int) maxky2;
	if (szmin > keph)szmin=keph+1;	  if (szmax < 0)szmax=0;

	// pix is raised before every write, so pixels fill slist from index 1 in row-major order.
	int pix=0;
	int x;
	for (int sz=1; sz<szmin; sz++)			//elso ures sorok
		{for (x=1; x<=kepw; x++)
			{pix=pix+1;
			slist[pix]=szint[0];		}}
	for (int sz=szmin; sz<=szmax; sz++)		//drawing lines
				
		{double szno=sz+0.05;			//kis tolas, hogy a sor ne essen csucsra
		// csop counts segments found in this row; csp1 and csp2 hold their ends as (x, depth).
		int csop=0;		
		for (int lsz=1; lsz<=opoli.nf; lsz++)		//a sor es a lapok metszese
			{if (sz > p1s[lsz] && sz < p2s[lsz])
				{int ef0=opoli.lapkel [lsz];
				int f0p1=opoli.evp1 [ef0];
				int f0p2=opoli.evp2 [ef0];
				int ef2=ef0;
				int nm=0;			//a lap es a sor metszespontjainak szama
				for (; f0p2 != f0p1; f0p2=opoli.evp1 [ef2])
					{int f1pe=opoli.evp1 [ef2];
					int f2pe=opoli.evp2 [ef2];

				if( Math.abs(p[f2pe][1]-p[f1pe][1]) >0.01)
					{double ut=(szno-p[f1pe][1])/(p[f2pe][1]-p[f1pe][1]);
					if ( ut > 0.0001 && ut < 0.9999)
						{nm=nm+1;
						// |nm-2| adds 1 on a face's first crossing and 0 on its second, opening
						// one segment slot per face. Example: after one earlier segment, a face
						// crossed twice fills slot 2.
						csop=csop+Math.abs(nm-2);
						if (nm == 1)
							{csp1[csop][0]=p[f1pe][0]+ut*(p[f2pe][0]-p[f1pe][0]);
							csp1[csop][1]=p[f1pe][2]+ut*(p[f2pe][2]-p[f1pe][2]);}
						if (nm == 2)
							{csp2[csop][0]=p[f1pe][0]+ut*(p[f2pe][0]-p[f1pe][0]);
							csp2[csop][1]=p[f1pe][2]+ut*(p[f2pe][2]-p[f1pe][2]);}
						} //if end
					}   //if end
				ef2=opoli.enext [ef2];
				}   //for end

		if (nm > 2)System.out.println("hibas metszes "+nm);
		// A single crossing forms no segment, so the slot opened for it is given back.
		if(nm ==1)csop=csop-1;
		if (nm==2)		//ha volt ket metszespontja, a lapszakasz elmentve
			{cspe[csop][0]=lsz;
			cspe[csop][1]=opoli.lapatt[lsz];
			}
		// Ends are swapped so that csp1 is the left end.
		if (csp2[csop][0] < csp1[csop][0])
			{double sx=csp1[csop][0];
			double sz0=csp1[csop][1];
			csp1[csop][0]=csp2[csop][0];
			csp1[csop][1]=csp2[csop][1];
			csp2[csop][0]=sx;
			csp2[csop][1]=sz0;
			}
			} // if sz>p1..[lsz]
			else continue;	
			} // for(lsz..)

		if (csop==0)			//ures sor
			{for (x=1; x<=kepw; x++)
				{pix=pix+1;
				slist[pix]=szint[0];}
				}

		if (csop==1)			//egy lapszakasz a sorban
			{int  iksza, ixsz;
			// One segment: its ends are clipped to 1..kepw, then the row is background, face
			// shade, background.
			if (csp1[1][0] > 1.0)iksza=(int) csp1[1][0];
				else iksza=1;
			if (csp2[1][0] < kepw)ixsz=(int) csp2[1][0];
				else ixsz=kepw;
			if (iksza > kepw)iksza=kepw+1;	if (ixsz < 0)ixsz=0;

			for (x=1; x<iksza; x++)
				{pix=pix+1;
				slist[pix]=szint[0];		}
			for (x=iksza; x<=ixsz; x++) 
				{int lsz=cspe[csop][0];
				// Attribute 1 or 2 maps zv from -1..1 to shades 1..30 within its block. Example:
				// zv=0.5 with attribute 2 gives (int)21.75+30+1=52. Attribute 3 uses |zv| in
				// 181..210.
				pelem=(int) ((zv[lsz]+1.0)*29.0/2.0)+(cspe[csop][1]-1)*30+1;
				if(cspe[csop][1] == 3)
					pelem=(int) (Math.abs(zv[lsz])*29.0)+kek+1;

				pix=pix+1;
				slist[pix]=szint[pelem];		
				}
				for (x=ixsz+1; x<=kepw; x++)
					{pix=pix+1;
					slist[pix]=szint[0];
					}				
			}			//if csop..	
					
		if (csop>1)				//2 vagy tobb lapszakasz
			{int  csk;
			// mit and sox span all segments, widened by about half a pixel, and are clipped to the
			// screen; pixels outside them are background.
			int  mit=(int) (csp1[1][0]-0.5);			//a szakaszok legkisebb x-e
			int  sox=(int) (csp2[1][0]+0.55);			//a szakaszok legnagyobb x-e
			for (csk=2; csk<=csop; csk++)
				{if (csp1[csk][0]  < mit)mit=(int) (csp1[csk][0]-0.5);
				if (csp2[csk][0]  > sox)sox=(int) (csp2[csk][0]+0.55);
				}
						
				if(mit<1)mit=1;		//a kepernyo szelere
				if(sox > kepw)sox=kepw;
				if(mit > kepw)mit=kepw+1;	if(sox < 0)sox=0;
						
				for (x=1; x<mit; x++)
					{pix=pix+1;
					slist[pix]=szint[0];
					}

			for (x=mit; x<=sox; x++)		//az x folotti szakaszok keresese
				{double xx=x+0.05;  
				int csp2k=0;

				// Collects the segments covering this pixel centre and interpolates each one's
				// depth linearly in x into csp.
				for (csk=1; csk<=csop; csk++)
					if (csp1[csk][0]  <  xx &&  xx < csp2[csk] [0]	
						&& Math.abs(csp2[csk][0]-csp1[csk][0]) > 0.01)
						{csp2k=csp2k+1;
						csp[csp2k]=(csp2[csk][1]-csp1[csk][1])*
						(xx-csp1[csk][0])/(csp2[csk][0]-csp1[csk][0])+csp1[csk][1];
						csj[csp2k]=csk;
						} //for csk 

				if (csp2k==0)
					{pix=pix+1;
					slist[pix]=szint[0];
					}
				if (csp2k==1 )
				{int cs=csj[csp2k];
				int lsz=cspe[cs][0];
				if(cspe[cs][1] == 1 || cspe[cs][1] == 2)						
					pelem=(int) ((zv[lsz]+1.0)*29.0/2.0)+(cspe[cs][1]-1)*30+1;
				if(cspe[cs][1] == 3)
					pelem=(int) (Math.abs(zv[lsz])*29.0)+kek+1;
				pix=pix+1;
				slist[pix]=szint[pelem];
				}

				// A larger csp counts as nearer, so after the swap csj[1] is the front segment. An
				// attribute 1 or 2 front face hides the other. An attribute 3 front face is
				// blended with the one behind, using the blocks starting at ketkever or kekkever.
				if (csp2k==2)		//ket szakasz: a kozelebbi elore
					{
					if (csp[2] > csp[1])
						{double csps=csp[2];
						int csjs=csj[2];
						csp[2]=csp[1];
						csj[2]=csj[1];
						csp[1]=csps;
						csj[1]=csjs;}
			int csj1=csj[1];
			int csj0=csj[2];
			int lsz1=cspe[csj1][0];
			int lsz0=cspe[csj0][0];
			if(cspe[csj1][1] == 1 || cspe[csj1][1] == 2)						
				pelem=(int) ((zv[lsz1]+1.0)*29.0/2.0)+(cspe[csj1][1]-1)*30+1;
			if(cspe[csj1][1] == 3)
				{if(cspe[csj0][1] == 1 || cspe[csj0][1] == 2)						
				{double pro3=0.8*Math.abs(zv[lsz1])+0.3*(zv[lsz0]+1.0)/2.0;
				if (pro3 > 1.0)pro3=1.0;
				pelem=(int) (pro3*29.0)+(cspe[csj0][1]-1)*30+ketkever+1;}
				if(cspe[csj0][1] == 3)
				{double pro3=(0.8*Math.abs(zv[lsz1])+0.4*Math.abs(zv[lsz0]))/1.2;
				if (pro3 > 1.0)pro3=1.0;
				pelem=(int) (pro3*29.0)+kekkever+1;}	
				}
			pix=pix+1;
			slist[pix]=szint[pelem];
			} 			//csop2k==2 vege

				if (csp2k>2)
				{for (int v=1; v<=csp2k-1; v++)		//rendezes z szerint csokkenoen
					{int  vki=v;
					for (int i=v+1; i<=csp2k; i++)
						if (csp[i]  >csp[vki])vki=i; 
					double cspswap=csp[vki];
					int csjswap=csj[vki];
					csp[vki]=csp[v];
					csj[vki]=csj[v];
					csp[v]=cspswap;
					csj[v]=csjswap;
						}
		
				int csj1=csj[1];
				int csj2=csj[2];
				int csj3=csj[3];
				int lsz1=cspe[csj1][0];
				int lsz2=cspe[csj2][0];
				int lsz3=cspe[csj3][0];
				int  cspi1=cspe[csj1][1];
				int  cspi2=cspe[csj2][1];
				int cspi3=cspe[csj3][1];
				// An opaque nearest face writes its own shade and hides everything behind it.
				if(cspi1 == 1 || cspi1 == 2)						
					{pelem=(int) ((zv[lsz1]+1.0)*29.0/2.0)+(cspi1-1)*30+1;
					pix=pix+1;
					slist[pix]=szint[pelem];}
				if(cspi1 == 3)
					{if(cspi2 == 1 || cspi2 == 2)
						{double pro2=0.8*Math.abs(zv[lsz1])+0.4*(zv[lsz2]+1.0)/2.0;
						if(pro2 > 1.0)pro2=1.0;	
						pelem=(int) (pro2*29.0)+(cspi2-1)*30+ketkever+1;
						}

					if(cspi2 == 3)
						{if(cspi3 == 1 || cspi3 == 2 )
							{double pro1=0.6*Math.abs(zv[lsz1])+0.4*Math.abs(zv[lsz2])+0.2*(zv[lsz3]+1.0)/2.0;
							if(pro1 > 1.0)pro1=1.0;
							pelem=(int) (pro1*29.0)+(cspi3-1)*30+haromkever+1;	
							}	

						if(cspi3 == 3)
							{double pro=(0.6*Math.abs(zv[lsz1])+0.3*Math.abs(zv[lsz2])+0.2*Math.abs(zv[lsz3]))/1.3;
							if (pro > 1.0)pro=1.0;
							pelem=(int) (pro*29.0)+kekkever+1;	
							if(pelem > 240)pelem=240;			
							}
							}					//cspi2==3
					pix=pix+1;
					slist[pix]=szint[pelem];
					}		//cspi1==3
					} // csp2k>2
				}  	//for x slot end

				// Background from the right end of the segments to the screen edge completes the
				// row.
				for (x=sox+1; x<=kepw; x++)
					{pix=pix+1;
					slist[pix]=szint[0];
					}
			}			//if csop>1
	}		//for sz slot, finished rows		
	
	for (int sz=szmax+1; sz<=keph; sz++)				//hatter a sorok also reszen
		{for (x=1; x<=kepw; x++)
			{pix=pix+1;
			slist[pix]=szint[0];		}}
	// Offset 1 and scan width kepw make the image read slist from index 1, row by row; it is drawn
	// at (1,1) on the buffer.
	Image imf=createImage(new MemoryImageSource(kepw, keph, slist, 1, kepw));
	setVisible(true);

	g.drawImage(imf, 1, 1, this);
	return g;}


public GraphPanel(Szerk sp, ControlPanel cp, CpolyType opoli, CpolyType apoli) 
	{this.sp=sp;
	this.cp=cp;
	this.opoli=opoli;
	this.apoli=apoli;

	// Fits the actual model in the front view at angles 0 to get the starting zoom, which update
	// reuses on every frame; apoli needs at least one point.
	teta=0.0;
	fi=0.0;
	um=front(teta, fi);
	vetMeret(um, this.apoli);
	rkezd=getR();
	r=getR();			}							//Graphpanel constructor


public void run() 
	{Thread thisThread=Thread.currentThread();
	// Repaints every 500 ms while worker still refers to this thread; clearing worker or an
	// interrupt ends the loop.
	while (worker==thisThread)
		{repaint();
		try{Thread.sleep(500);}
		catch (InterruptedException e){break;}}

		}									//run


/**
 * Overrides update so the panel is not cleared first; the whole frame is built in the buffer and
 * copied in one drawImage call.
 */
public synchronized void update(Graphics g) 
	{if (im==null)
		{im=createImage(500, 640);
		buffer=im.getGraphics();
		buffer.setFont(getFont());
		buffer.setColor(Color.white);
		buffer.fillRect( 0, 0, kepw, keph);}
	buffer.setColor(Color.white);
	buffer.fillRect( 0, 0, 	kepw, keph);
	buffer.setColor(Color.gray);
	// The intersection count printed here is from the previous frame, because metszesv runs later
	// in this call.
	buffer.drawString(apoli.np+" points in the actual model, "+opoli.np+" points in the composition, "
		+getNd()+" points of intersection",10, 630);
	// Models are fetched again on every frame, while r is reset to the starting zoom rather than
	// refitted.
	opoli=cp.getComp();
	apoli=cp.getPoli();
	teta=0.0;
	fi=0.0;
	r=rkezd;

	//top, front, szin rajzolas
	if(cp.getRajzmod() ==1)
		{metszesv(opoli, apoli);
		teta=cp.getTeta();
		fi=cp.getFi();
		um=front(teta, fi);
		elvet(buffer, um, teta, fi, kpxf, kpyf, r, opoli, apoli);
		um=top(teta, fi);
		elvet(buffer, um, teta, fi, kpxt, kpyt, r, opoli, apoli);
		g.drawImage(im, 0, 0, null);	}
	// Mode 2 shades only the composition and does not recompute intersections.
	if(cp.getRajzmod()==2)
		{
		teta=cp.getTeta();
		fi=cp.getFi();
		um=front(teta, fi);
		szinez(buffer, um, teta, fi, kpxf, kpyf, r, opoli);
		g.drawImage(im, 0, 0, null);}

	//centralis vetites rajzolas

	if(cp.getRajzmod() ==3)
		{metszesv(opoli, apoli);
		teta=cp.getTeta();
		fi=cp.getFi();
		um=front(teta, fi);
		centrvet(buffer, um, teta, fi, kpxf, kpyf, r, opoli, apoli);
		g.drawImage(im, 0, 0, null);	}
	validate ();  	 
	}									//update


public void start() 
	{worker=new Thread(this);
	 	worker.start();}


/**
 * run's loop ends after its current sleep, once it sees worker no longer refers to it.
 */
public void stop() 
	{worker=null;}

}						//class graphpanel vege
