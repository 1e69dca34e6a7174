package Phoenix630;

	/**
	 * Holds no reference to the canvas passed in; count is only set to zero.
	 */
	public final class StateSetter implements Runnable
	{
		private int count;
		public StateSetter(ReaderCanvas canvas) 
		{
			count = 0;
		}

		public final void run()
		{
			Object obj = null;
			ReaderCanvas.sendStatus = 2;
		}
	}
